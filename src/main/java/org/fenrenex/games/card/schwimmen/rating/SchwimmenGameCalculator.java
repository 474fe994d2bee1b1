package org.fenrenex.games.card.schwimmen.rating;

import org.fenrenex.game.rating.ContestResult;
import org.fenrenex.game.rating.ResultCalculator;
import org.fenrenex.games.card.schwimmen.SchwimmenModel;

/**
 * This class allows to calculate the result for one session of the game.
 * 
 * @see SchwimmenGameResult
 */
public class SchwimmenGameCalculator implements
		ResultCalculator<SchwimmenModel> {

	/**
	 * Each call builds a new SchwimmenGameResult scoring every seat from the model's current hand
	 * scores.
	 */
	@Override
	public ContestResult calculateResult(SchwimmenModel gameModel) {
		return new SchwimmenGameResult(gameModel);
	}

}
