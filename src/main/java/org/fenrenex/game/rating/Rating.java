package org.fenrenex.game.rating;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A player's value of one rating, scaled by 1,000,000, with the samples an average is taken over.
 */
public class Rating implements Serializable {

   private static final long serialVersionUID = 1L;

   private long rating;

   private final List<Long> samples = new ArrayList<Long>();

   public long getRating() {
      return rating;
   }

   public void setRating(long rating) {
      this.rating = rating;
   }

   public List<Long> getSamples() {
      return samples;
   }
}
