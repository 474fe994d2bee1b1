package org.fenrenex.game.rating;

import java.util.EnumSet;
import java.util.List;

import org.fenrenex.game.GameVariant;

/**
 * A rating of seat 0. The variant, id, flags and order describe the rating; local play keeps
 * ratings for one variant at a time and does not use them.
 */
public abstract class AbstractRatingCalculator implements RatingCalculator {

   private final String name;

   private final int window;

   private final int minCount;

   private final String format;

   private final String unit;

   /**
    * @param window an average is taken over the last window samples, or all if 0
    * @param minCount the rating is shown from this many samples on
    * @param format the format of the value, unscaled
    * @param unit shown after the value
    * @param order 1 if a higher value is better, -1 if a lower one is
    */
   protected AbstractRatingCalculator(GameVariant variant, int ratingId, String name, int window,
         int minCount, EnumSet<RatingDescriptor.Flag> flags, String format, String unit,
         int order) {
      this.name = name;
      this.window = window;
      this.minCount = minCount;
      this.format = format;
      this.unit = unit;
   }

   @Override
   public String getName() {
      return name;
   }

   @Override
   public boolean isShown(Rating rating) {
      return rating.getSamples().size() >= minCount;
   }

   @Override
   public String format(Rating rating) {
      return String.format(format, rating.getRating() / 1000000.0) + unit;
   }

   @Override
   public boolean updateRatingAfterGame(Rating rating, ContestResult result,
         List<ContestResult> otherResults) {
      return false;
   }

   @Override
   public boolean updateRatingAfterMatch(Rating rating, ContestResult result,
         List<ContestResult> otherResults) {
      return false;
   }

   /**
    * Adds a sample and sets the rating to the average of the window.
    */
   protected boolean addSample(Rating rating, long value) {
      List<Long> samples = rating.getSamples();
      samples.add(value);
      if (window > 0 && samples.size() > window)
         samples.remove(0);
      long sum = 0;
      for (long sample : samples)
         sum += sample;
      rating.setRating(sum / samples.size());
      return true;
   }
}
