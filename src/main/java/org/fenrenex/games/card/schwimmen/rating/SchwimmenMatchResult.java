/*
 * Records each seat's total victory points as team points scaled by one million; toString reports
 * seat 0 only.
 */
package org.fenrenex.games.card.schwimmen.rating;

import org.fenrenex.game.rating.BasicContestResult;
import org.fenrenex.games.card.schwimmen.SchwimmenModel;
import org.fenrenex.games.card.schwimmen.SchwimmenRules;

public class SchwimmenMatchResult extends BasicContestResult {

    private static final long serialVersionUID = -7935299128465348026L;

    public SchwimmenMatchResult(SchwimmenModel model) {
        super(SchwimmenRules.SEAT_COUNT);
        for (int seat = 0; seat < SchwimmenRules.SEAT_COUNT; seat++) {
            // The long literal keeps the product in long arithmetic, so 3 victory points give
            // 3,000,000.
            long totalScore = model.getTotalVictoryPoints(seat) * 1000000L;
            setTeamPoints(seat, totalScore);
        }

    }

    public SchwimmenMatchResult() {
        super();
    }

    @Override
    public String toString() {
        return victoryPointsToString(getTeamPoints(0));
    }

    private String victoryPointsToString(long vp) {
        // Integer division scales back down, dropping any remainder.
        return String.valueOf(vp / 1000000);
    }

}
