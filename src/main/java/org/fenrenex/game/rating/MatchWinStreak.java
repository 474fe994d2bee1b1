package org.fenrenex.game.rating;

import org.fenrenex.game.GameVariant;

/**
 * The number of matches in a row, up to the last, that seat 0 finished first.
 */
public class MatchWinStreak extends GameWinStreak {

   public MatchWinStreak(GameVariant variant, int ratingId) {
      super(variant, ratingId, "MatchWinStreak", true);
   }
}
