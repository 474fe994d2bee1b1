package org.fenrenex.game.rating;

import java.util.EnumSet;
import java.util.List;

import org.fenrenex.game.GameVariant;

/**
 * The number of games in a row, up to the last, that seat 0 finished first.
 */
public class GameWinStreak extends AbstractRatingCalculator {

   private final boolean matches;

   public GameWinStreak(GameVariant variant, int ratingId) {
      this(variant, ratingId, "GameWinStreak", false);
   }

   /**
    * @param matches whether the streak is of matches instead of games
    */
   protected GameWinStreak(GameVariant variant, int ratingId, String name, boolean matches) {
      super(variant, ratingId, name, 0, 0, EnumSet.noneOf(RatingDescriptor.Flag.class), "%.0f",
            "", 1);
      this.matches = matches;
   }

   @Override
   public boolean updateRatingAfterGame(Rating rating, ContestResult result,
         List<ContestResult> otherResults) {
      return !matches && updateStreak(rating, result);
   }

   @Override
   public boolean updateRatingAfterMatch(Rating rating, ContestResult result,
         List<ContestResult> otherResults) {
      return matches && updateStreak(rating, result);
   }

   private boolean updateStreak(Rating rating, ContestResult result) {
      rating.setRating(result.getPosition(0) == 1 ? rating.getRating() + 1000000L : 0);
      return true;
   }
}
