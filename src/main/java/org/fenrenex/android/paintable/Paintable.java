package org.fenrenex.android.paintable;

import android.graphics.Canvas;

/**
 * Something drawn at (0, 0) in a size set from outside.
 */
public interface Paintable {

   int getIntrinsicWidth();

   int getIntrinsicHeight();

   int getWidth();

   int getHeight();

   void setSize(int width, int height);

   /**
    * Draws at (0, 0) with the given alpha (0..255).
    */
   void draw(Canvas canvas, int alpha);
}
