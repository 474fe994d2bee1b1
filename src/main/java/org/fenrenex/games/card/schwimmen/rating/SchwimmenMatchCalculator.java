package org.fenrenex.games.card.schwimmen.rating;

import org.fenrenex.game.rating.ContestResult;
import org.fenrenex.game.rating.ResultCalculator;
import org.fenrenex.games.card.schwimmen.SchwimmenModel;

/**
 * This class allows to calculate the result for one session of the game.
 * 
 * @see SchwimmenMatchResult
 */
public class SchwimmenMatchCalculator implements
		ResultCalculator<SchwimmenModel> {

	/**
	 * Each call builds a new SchwimmenMatchResult from the model's total victory points for all
	 * three seats.
	 */
	@Override
	public ContestResult calculateResult(SchwimmenModel gameModel) {
		return new SchwimmenMatchResult(gameModel);
	}

}
