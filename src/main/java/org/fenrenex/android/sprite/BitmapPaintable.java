/*
 * Decodes a bitmap resource once and draws it stretched into a rectangle at (0, 0). That rectangle
 * starts at the bitmap's own size and changes with setSize, while the intrinsic size stays the
 * bitmap's.
 */
package org.fenrenex.android.sprite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import org.fenrenex.android.paintable.Paintable;

/**
 * A bitmap resource, drawn scaled to its size (at first its intrinsic size).
 */
public class BitmapPaintable implements Paintable {

   private final Bitmap bitmap;

   /**
    * Filtering smooths the image when it is drawn at a size other than its own.
    */
   private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

   private final Rect bounds;

   public BitmapPaintable(Resources resources, int drawableResId) {
      bitmap = BitmapFactory.decodeResource(resources, drawableResId);
      bounds = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
   }

   @Override
   public int getIntrinsicWidth() {
      return bitmap.getWidth();
   }

   @Override
   public int getIntrinsicHeight() {
      return bitmap.getHeight();
   }

   @Override
   public int getWidth() {
      return bounds.width();
   }

   @Override
   public int getHeight() {
      return bounds.height();
   }

   @Override
   public void setSize(int width, int height) {
      bounds.set(0, 0, width, height);
   }

   @Override
   public void draw(Canvas canvas, int alpha) {
      paint.setAlpha(alpha);
      // A null source rectangle takes the whole bitmap, scaled into bounds; e.g. a 100x50 bitmap
      // after setSize(200, 100) draws twice as large.
      canvas.drawBitmap(bitmap, null, bounds, paint);
   }
}
