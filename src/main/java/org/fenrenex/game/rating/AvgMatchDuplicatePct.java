package org.fenrenex.game.rating;

import java.util.List;

import org.fenrenex.game.GameVariant;

/**
 * The average share, in percent, of the other results of the same deals that seat 0's match
 * result beats.
 */
public class AvgMatchDuplicatePct extends AvgHandDuplicatePct {

   public AvgMatchDuplicatePct(GameVariant variant, int ratingId, int window, int minCount) {
      super(variant, ratingId, "AvgMatchDuplicatePct", window, minCount);
   }

   @Override
   public boolean updateRatingAfterGame(Rating rating, ContestResult result,
         List<ContestResult> otherResults) {
      return false;
   }

   @Override
   public boolean updateRatingAfterMatch(Rating rating, ContestResult result,
         List<ContestResult> otherResults) {
      return addBeatenShare(rating, result, otherResults);
   }
}
