/*
 * Adapts a Paintable to a Sprite: the size comes from the paintable, and drawing hands it the
 * sprite's alpha after Sprite.draw has moved the canvas to the position.
 */
package org.fenrenex.android.sprite;

import android.graphics.Canvas;

import org.fenrenex.android.paintable.Paintable;

/**
 * A sprite that draws a Paintable; its size is the paintable's.
 */
public class PaintableSprite extends Sprite {

   private final Paintable paintable;

   public PaintableSprite(Paintable paintable) {
      this.paintable = paintable;
   }

   public Paintable getPaintable() {
      return paintable;
   }

   @Override
   public int getWidth() {
      // Resizing the paintable also resizes the sprite's touch area, since contains uses these.
      return paintable.getWidth();
   }

   @Override
   public int getHeight() {
      return paintable.getHeight();
   }

   @Override
   protected void onDraw(Canvas canvas) {
      paintable.draw(canvas, getAlpha());
   }
}
