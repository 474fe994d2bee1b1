package org.fenrenex.android.sprite;

/**
 * Changes a sprite over a duration; SpriteManager.scheduleAnimation runs it.
 */
public abstract class Animation {

   private final Sprite sprite;

   private final int duration;

   public Animation(Sprite sprite, int duration) {
      this.sprite = sprite;
      this.duration = duration;
   }

   public Sprite getSprite() {
      return sprite;
   }

   public int getDuration() {
      return duration;
   }

   /**
    * Called on each frame from the start; fraction goes from 0 to 1, and the last call has 1.
    */
   public abstract void update(float fraction);
}
