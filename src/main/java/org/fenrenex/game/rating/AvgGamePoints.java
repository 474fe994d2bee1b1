/*
 * Rates seat 0 by its points per game, averaged over the window; match ends leave the rating
 * unchanged.
 */
package org.fenrenex.game.rating;

import java.util.EnumSet;
import java.util.List;

import org.fenrenex.game.GameVariant;

/**
 * The average points of seat 0 in a game.
 */
public class AvgGamePoints extends AbstractRatingCalculator {

   public AvgGamePoints(GameVariant variant, int ratingId, int window, int minCount) {
      // The rating has one decimal and no unit; points come scaled by 1,000,000, so 12,500,000
      // shows as 12.5.
      super(variant, ratingId, "AvgGamePoints", window, minCount,
            EnumSet.noneOf(RatingDescriptor.Flag.class), "%.1f", "", 1);
   }

   @Override
   public boolean updateRatingAfterGame(Rating rating, ContestResult result,
         List<ContestResult> otherResults) {
      return addSample(rating, result.getTeamPoints(0));
   }
}
