package org.fenrenex.android.sprite;

import android.graphics.Canvas;
import android.graphics.Point;

/**
 * Something drawn by the SpriteManager at its position. The origin is the place it returns to,
 * for example after a drag. Getters return copies of the points.
 */
public abstract class Sprite implements Cloneable {

   private Point position = new Point();

   private Point origin = new Point();

   private boolean enabled = true;

   private boolean touchEnabled = true;

   private boolean draggable;

   private int depth;

   private int alpha = 255;

   private Object tag;

   public abstract int getWidth();

   public abstract int getHeight();

   /**
    * Draws at (0, 0); the canvas is already moved to the position.
    */
   protected abstract void onDraw(Canvas canvas);

   public void draw(Canvas canvas) {
      canvas.save();
      canvas.translate(position.x, position.y);
      onDraw(canvas);
      canvas.restore();
   }

   public Point getPosition() {
      return new Point(position);
   }

   public void setPosition(int x, int y) {
      position.set(x, y);
   }

   public Point getOrigin() {
      return new Point(origin);
   }

   public void setOrigin(int x, int y) {
      origin.set(x, y);
   }

   public void moveToOrigin() {
      position.set(origin.x, origin.y);
   }

   public boolean contains(int x, int y) {
      return x >= position.x && x < position.x + getWidth() && y >= position.y
            && y < position.y + getHeight();
   }

   /**
    * A disabled sprite is neither drawn nor touched.
    */
   public boolean isEnabled() {
      return enabled;
   }

   public void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }

   public boolean isTouchEnabled() {
      return touchEnabled;
   }

   public void setTouchEnabled(boolean touchEnabled) {
      this.touchEnabled = touchEnabled;
   }

   public boolean isDraggable() {
      return draggable;
   }

   public void setDraggable(boolean draggable) {
      this.draggable = draggable;
   }

   /**
    * Higher depths draw over lower ones.
    */
   public int getDepth() {
      return depth;
   }

   public void setDepth(int depth) {
      this.depth = depth;
   }

   public int getAlpha() {
      return alpha;
   }

   public void setAlpha(int alpha) {
      this.alpha = alpha;
   }

   public Object getTag() {
      return tag;
   }

   public void setTag(Object tag) {
      this.tag = tag;
   }

   /**
    * A copy with its own position and origin; the tag is shared.
    */
   @Override
   public Object clone() {
      try {
         Sprite sprite = (Sprite) super.clone();
         sprite.position = new Point(position);
         sprite.origin = new Point(origin);
         return sprite;
      } catch (CloneNotSupportedException e) {
         throw new AssertionError(e);
      }
   }
}
