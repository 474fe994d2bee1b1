package org.fenrenex.game.rating;

import java.util.List;

import org.fenrenex.game.GameVariant;

/**
 * The number of matches in a row, up to the last, that seat 0 finished first.
 */
public class MatchWinStreak extends GameWinStreak {

   public MatchWinStreak(GameVariant variant, int ratingId) {
      super(variant, ratingId, "MatchWinStreak");
   }

   @Override
   public boolean updateRatingAfterGame(Rating rating, ContestResult result,
         List<ContestResult> otherResults) {
      return false;
   }

   @Override
   public boolean updateRatingAfterMatch(Rating rating, ContestResult result,
         List<ContestResult> otherResults) {
      return updateStreak(rating, result);
   }
}
