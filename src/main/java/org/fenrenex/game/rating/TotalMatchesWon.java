/*
 * Counts the match wins of seat 0. Each match it finishes at position 1, tied or not, adds
 * 1,000,000, which is one whole win. Other matches and game ends return false and leave the count
 * unchanged.
 */
package org.fenrenex.game.rating;

import java.util.EnumSet;
import java.util.List;

import org.fenrenex.game.GameVariant;

/**
 * Counts the matches seat 0 finished first.
 */
public class TotalMatchesWon extends AbstractRatingCalculator {

   public TotalMatchesWon(GameVariant variant, int ratingId) {
      super(variant, ratingId, "TotalMatchesWon", 0, 0, EnumSet.of(RatingDescriptor.Flag.MONOTONIC),
            "%.0f", "", 1);
   }

   @Override
   public boolean updateRatingAfterMatch(Rating rating, ContestResult result,
         List<ContestResult> otherResults) {
      if (result.getPosition(0) != 1)
         return false;
      rating.setRating(rating.getRating() + 1000000L);
      return true;
   }
}
