/*
 * Builds the Schwimmen game, its model and its per-stage result calculators for the framework.
 */
package org.fenrenex.games.card.schwimmen;

import org.fenrenex.game.GameFactory;
import org.fenrenex.game.lifecycle.Stage;
import org.fenrenex.game.option.GameOptions;
import org.fenrenex.game.rating.ResultCalculator;
import org.fenrenex.games.card.schwimmen.rating.SchwimmenGameCalculator;
import org.fenrenex.games.card.schwimmen.rating.SchwimmenMatchCalculator;

public class SchwimmenGameFactory implements GameFactory<SchwimmenGame, SchwimmenModel>
{
    @Override
    public SchwimmenGame createGame(SchwimmenModel model)
    {
        return new SchwimmenGame(model);
    }

    @Override
    public SchwimmenModel createModel(GameOptions options)
    {
        // The model is put together from one hidden model, one public model created with
        // PASS_AFTER, and one private model per seat, each given its seat index.
        SchwimmenHiddenModel hiddenModel = new SchwimmenHiddenModel();
        SchwimmenPublicModel publicModel = new SchwimmenPublicModel(SchwimmenVariant.PASS_AFTER);
        SchwimmenPrivateModel[] privateModels = new SchwimmenPrivateModel[SchwimmenRules.SEAT_COUNT];
        for (int i = 0; i < privateModels.length; i++)
        {
        	privateModels[i] = new SchwimmenPrivateModel(i);
        }
        
        return new SchwimmenModel(hiddenModel, publicModel, privateModels);
    }

	@Override
	public ResultCalculator<SchwimmenModel> createResultCalculator(Stage stage)
	{
		// GAME and MATCH stages each get their own calculator; any other stage gets null.
		switch (stage)
		{
		case GAME:
			return new SchwimmenGameCalculator();
		case MATCH:
			return new SchwimmenMatchCalculator();
		}
		return null;
	}
}
