/*
 * Sets a sprite's alpha on each update by linear interpolation between two values.
 */
package org.fenrenex.android.sprite;

/**
 * Changes the alpha of a sprite.
 */
public class FadeAnimation extends Animation {

   private final int fromAlpha;

   private final int toAlpha;

   public FadeAnimation(Sprite sprite, int fromAlpha, int toAlpha, int duration) {
      super(sprite, duration);
      this.fromAlpha = fromAlpha;
      this.toAlpha = toAlpha;
   }

   @Override
   public void update(float fraction) {
      // e.g. from 255 to 0 at fraction 0.5 gives round(127.5) = 128.
      getSprite().setAlpha(Math.round(fromAlpha + (toAlpha - fromAlpha) * fraction));
   }
}
