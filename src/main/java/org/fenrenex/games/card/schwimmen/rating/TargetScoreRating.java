/*
 * Adds one hit to a rating each time seat 0's team points equal the target hand score, converted
 * with the same 1,000,000 / 10 scaling that SchwimmenGameResult applies; other games leave the
 * rating as it is.
 */
package org.fenrenex.games.card.schwimmen.rating;

import java.util.EnumSet;
import java.util.List;

import org.fenrenex.game.GameVariant;
import org.fenrenex.game.rating.AbstractRatingCalculator;
import org.fenrenex.game.rating.ContestResult;
import org.fenrenex.game.rating.Rating;
import org.fenrenex.game.rating.RatingDescriptor;

/** 
 * Counts the games in which the first seat finishes with exactly the target score.
 */
public class TargetScoreRating extends AbstractRatingCalculator {

    private final int targetScore;

    public TargetScoreRating(GameVariant variant, int ratingId, String name,
            int targetScore) {
        // Flagged MONOTONIC, since the update below only ever adds to the rating.
        super(variant, ratingId, name, 0, 0, EnumSet
                .of(RatingDescriptor.Flag.MONOTONIC), "%.0f", "", 1);
        this.targetScore = targetScore;
    }

    @Override
    public boolean updateRatingAfterGame(Rating rating, ContestResult result,
            List<ContestResult> otherResults) {
        // The target is in hand-score units: 310 matches 310 * 1,000,000 / 10 = 31,000,000.
        if (result.getTeamPoints(0) == targetScore*1000000L/10) {
            // Returning true reports the change; a miss returns false without touching the rating.
            rating.setRating(rating.getRating() + 1000000L);
            return true;
        } else {
            return false;
        }
    }

}
