/*
 * Converts one finished game into team points per seat, scaling each hand score by FACTOR so that
 * getScoreDisplay can scale it back; outcomes are ranked by win/loss count first and by points
 * only on a tie.
 */
package org.fenrenex.games.card.schwimmen.rating;

import org.fenrenex.game.rating.BasicContestResult;
import org.fenrenex.game.rating.ContestResult;
import org.fenrenex.game.rating.Outcome;
import org.fenrenex.games.card.schwimmen.SchwimmenModel;
import org.fenrenex.games.card.schwimmen.SchwimmenRules;

public class SchwimmenGameResult extends BasicContestResult {

    private static final long serialVersionUID = 5820552215894814081L;
    
	/**
	 * scale factor from hand score to team points
	 */
	private static final long FACTOR = 1000000 / 10;
	

	public SchwimmenGameResult(SchwimmenModel model) {
		super(SchwimmenRules.SEAT_COUNT);
		for (int seat = 0; seat < SchwimmenRules.SEAT_COUNT; seat++) {
			// A hand score of 310 becomes 310 * 100,000 = 31,000,000 points.
			long totalScore = model.getHandScore(seat) * FACTOR;
			setTeamPoints(seat, totalScore);
		}

	}

	public SchwimmenGameResult() {
		super();
	}
	
	@Override
	public String getScoreDisplay(int seat) {
		// Reverses the scaling: 31,000,000 * 10 / 1,000,000 = 310, shown as 31; only 305 gets the
		// half sign.
		long score = this.getTeamPoints(seat) * 10 / 1000000;
		String txt;
		if (score == 305) {
			txt = "30\u00BD";
		} else {
			txt = String.valueOf(score / 10);
		}
		return txt;
	}
	
	@Override
	public Outcome getOutcome(ContestResult reference, int player) {
		Outcome result = getOutcomeCompareWinLossCount(reference, player);
		if (result == Outcome.TIE) {
			result = getOutcomeComparePoints(reference, player);
		}
		return result;
	}

}
