package org.fenrenex.android.option;

/**
 * The player's settings: an animation speed from 0 (slowest) to 9 (fastest).
 */
public class GamePreferences {

   private final int speed = 5;

   /**
    * Max at speed 0, min at speed 9, linear in between.
    */
   public int getAnimationDuration(int min, int max) {
      return max - (max - min) * speed / 9;
   }

   /**
    * The duration in ms of a short effect.
    */
   public int getAnimationSpeed() {
      return getAnimationDuration(100, 1000);
   }
}
