/*
 * Moves a sprite along a straight line, setting its position from each update's fraction.
 */
package org.fenrenex.android.sprite;

import android.graphics.Point;

/**
 * Moves a sprite in a straight line.
 */
public class MoveAnimation extends Animation {

   private final Point from;

   private final Point to;

   public MoveAnimation(Sprite sprite, Point from, Point to, int duration) {
      super(sprite, duration);
      // The copies keep later changes to the caller's points from changing the path.
      this.from = new Point(from);
      this.to = new Point(to);
   }

   @Override
   public void update(float fraction) {
      // e.g. from (0, 0) to (100, 40) at fraction 0.25 sets (25, 10).
      getSprite().setPosition(Math.round(from.x + (to.x - from.x) * fraction),
            Math.round(from.y + (to.y - from.y) * fraction));
   }
}
