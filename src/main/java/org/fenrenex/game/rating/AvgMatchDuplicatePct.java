package org.fenrenex.game.rating;

import org.fenrenex.game.GameVariant;

/**
 * The average share, in percent, of the other results of the same deals that seat 0's match
 * result beats.
 */
public class AvgMatchDuplicatePct extends AvgHandDuplicatePct {

   public AvgMatchDuplicatePct(GameVariant variant, int ratingId, int window, int minCount) {
      super(variant, ratingId, "AvgMatchDuplicatePct", window, minCount, true);
   }
}
