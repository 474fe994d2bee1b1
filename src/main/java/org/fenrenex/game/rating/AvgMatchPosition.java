package org.fenrenex.game.rating;

import java.util.EnumSet;
import java.util.List;

import org.fenrenex.game.GameVariant;

/**
 * The average position of seat 0 at the end of a match, 1 being the best.
 */
public class AvgMatchPosition extends AbstractRatingCalculator {

   public AvgMatchPosition(GameVariant variant, int ratingId) {
      super(variant, ratingId, "AvgMatchPosition", 0, 1,
            EnumSet.noneOf(RatingDescriptor.Flag.class), "%.2f", "", -1);
   }

   @Override
   public boolean updateRatingAfterMatch(Rating rating, ContestResult result,
         List<ContestResult> otherResults) {
      return addSample(rating, result.getPosition(0) * 1000000L);
   }
}
