/*
 * Rates seat 0 by the percentage of other results of the same deal that it beats. This happens
 * either after each game or, when matches is set, after each match; the other hook returns false
 * and leaves the rating alone.
 */
package org.fenrenex.game.rating;

import java.util.EnumSet;
import java.util.List;

import org.fenrenex.game.GameVariant;

/**
 * The average share, in percent, of the other results of the same deal that seat 0's game
 * result beats.
 */
public class AvgHandDuplicatePct extends AbstractRatingCalculator {

   private final boolean matches;

   public AvgHandDuplicatePct(GameVariant variant, int ratingId, int window, int minCount) {
      this(variant, ratingId, "AvgHandDuplicatePct", window, minCount, false);
   }

   /**
    * @param matches whether match results are rated instead of game results
    */
   protected AvgHandDuplicatePct(GameVariant variant, int ratingId, String name, int window,
         int minCount, boolean matches) {
      super(variant, ratingId, name, window, minCount,
            EnumSet.noneOf(RatingDescriptor.Flag.class), "%.1f", "%", 1);
      this.matches = matches;
   }

   @Override
   public boolean updateRatingAfterGame(Rating rating, ContestResult result,
         List<ContestResult> otherResults) {
      return !matches && addBeatenShare(rating, result, otherResults);
   }

   @Override
   public boolean updateRatingAfterMatch(Rating rating, ContestResult result,
         List<ContestResult> otherResults) {
      return matches && addBeatenShare(rating, result, otherResults);
   }

   private boolean addBeatenShare(Rating rating, ContestResult result,
         List<ContestResult> otherResults) {
      // With no other results there is nothing to compare, so no sample is added and false reports
      // no change.
      if (otherResults.isEmpty())
         return false;
      int beaten = 0;
      for (ContestResult other : otherResults) {
         // Only WIN counts; ties and losses add nothing to the share.
         if (result.getOutcome(other, 0) == Outcome.WIN)
            beaten++;
      }
      // The share is scaled by 1,000,000 like every rating value. Beating 2 of 3 gives 2 *
      // 100,000,000 / 3 = 66,666,666, shown as 66.7%. Multiplying before dividing keeps the
      // fraction.
      return addSample(rating, beaten * 100000000L / otherResults.size());
   }
}
