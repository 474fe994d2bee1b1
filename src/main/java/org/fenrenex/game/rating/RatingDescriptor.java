package org.fenrenex.game.rating;

/**
 * How a rating is named and shown.
 */
public interface RatingDescriptor {

   enum Flag {
      /** The rating only grows, as a count does. */
      MONOTONIC
   }

   String getName();

   /**
    * Whether the rating has enough samples to be shown.
    */
   boolean isShown(Rating rating);

   String format(Rating rating);
}
