package org.fenrenex.android.sprite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.fenrenex.execute.ThrottledExecutor;

/**
 * Holds the sprites, draws them by depth (then in the order they were added), runs their
 * animations and turns touches into drags. While any animation is scheduled it holds the
 * executor, so the next step waits until the animations are over.
 * <p>
 * A touch down on the topmost enabled, touch-enabled, draggable sprite starts a drag; moves move
 * it and its linked sprites along; up reports dragDone (also when it did not move), cancel
 * reports dragAborted. spriteClicked is never reported.
 */
public class SpriteManager {

   private static final int FRAME_MS = 16;

   /**
    * A sprite being dragged draws over all others.
    */
   private final Comparator<Sprite> drawOrder = new Comparator<Sprite>() {

      @Override
      public int compare(Sprite a, Sprite b) {
         return Integer.compare(drawDepth(a), drawDepth(b));
      }
   };

   private final ThrottledExecutor executor;

   private final Handler handler = new Handler(Looper.getMainLooper());

   private final List<Sprite> sprites = new ArrayList<>();

   private final List<SpriteListener> listeners = new ArrayList<>();

   private final List<Scheduled> scheduled = new ArrayList<>();

   private final List<Sprite> dragLinked = new ArrayList<>();

   private boolean ticking;

   private Sprite dragSprite;

   private int lastX;

   private int lastY;

   private final Runnable tick = new Runnable() {

      @Override
      public void run() {
         long now = SystemClock.uptimeMillis();
         for (Scheduled s : new ArrayList<>(scheduled)) {
            if (now >= s.start) {
               int duration = s.animation.getDuration();
               float fraction = duration <= 0 ? 1 : Math.min(1, (now - s.start) / (float) duration);
               s.animation.update(fraction);
               if (fraction >= 1) {
                  scheduled.remove(s);
                  if (s.completion != null) {
                     s.completion.run();
                  }
               }
            }
         }
         requestRender();
         if (scheduled.isEmpty()) {
            ticking = false;
            executor.release();
         } else {
            handler.postDelayed(this, FRAME_MS);
         }
      }
   };

   public SpriteManager(ThrottledExecutor executor) {
      this.executor = executor;
   }

   public void addSprite(Sprite sprite) {
      sprites.add(sprite);
   }

   public void removeSprite(Sprite sprite) {
      sprites.remove(sprite);
   }

   public void subscribeSpriteListener(SpriteListener listener) {
      listeners.add(listener);
   }

   /**
    * Starts the animation after the delay and runs the completion (may be null) after its last
    * update.
    */
   public void scheduleAnimation(Animation animation, Runnable completion, int delayMs) {
      scheduled.add(new Scheduled(animation, completion, SystemClock.uptimeMillis() + delayMs));
      if (!ticking) {
         ticking = true;
         executor.hold();
         handler.postDelayed(tick, FRAME_MS);
      }
   }

   /**
    * The sprite moves along with the current drag, until it ends.
    */
   public void addDragLinkedSprite(Sprite sprite) {
      dragLinked.add(sprite);
   }

   /**
    * Tells the listeners that the view should be drawn again.
    */
   public void requestRender() {
      for (SpriteListener listener : new ArrayList<>(listeners)) {
         listener.renderRequested();
      }
   }

   public void draw(Canvas canvas) {
      for (Sprite sprite : sortedSprites()) {
         if (sprite.isEnabled()) {
            sprite.draw(canvas);
         }
      }
   }

   public boolean onTouchEvent(MotionEvent event) {
      int x = (int) event.getX();
      int y = (int) event.getY();
      int action = event.getActionMasked();
      if (action == MotionEvent.ACTION_DOWN) {
         dragSprite = findDraggable(x, y);
         if (dragSprite == null) {
            return false;
         }
         lastX = x;
         lastY = y;
         for (SpriteListener listener : new ArrayList<>(listeners)) {
            listener.dragStarted(dragSprite);
         }
         requestRender();
         return true;
      }
      if (dragSprite == null) {
         return false;
      }
      Sprite sprite = dragSprite;
      if (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
         int dx = x - lastX;
         int dy = y - lastY;
         lastX = x;
         lastY = y;
         moveBy(sprite, dx, dy);
         for (Sprite link : dragLinked) {
            moveBy(link, dx, dy);
         }
         for (SpriteListener listener : new ArrayList<>(listeners)) {
            listener.dragged(sprite, sprite.getPosition().x, sprite.getPosition().y);
         }
      }
      if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
         dragSprite = null;
         dragLinked.clear();
         for (SpriteListener listener : new ArrayList<>(listeners)) {
            if (action == MotionEvent.ACTION_UP) {
               listener.dragDone(sprite);
            } else {
               listener.dragAborted(sprite);
            }
         }
      }
      requestRender();
      return true;
   }

   private Sprite findDraggable(int x, int y) {
      List<Sprite> list = sortedSprites();
      for (int i = list.size() - 1; i >= 0; i--) {
         Sprite sprite = list.get(i);
         if (sprite.isEnabled() && sprite.isTouchEnabled() && sprite.isDraggable()
               && sprite.contains(x, y)) {
            return sprite;
         }
      }
      return null;
   }

   private static void moveBy(Sprite sprite, int dx, int dy) {
      sprite.setPosition(sprite.getPosition().x + dx, sprite.getPosition().y + dy);
   }

   private List<Sprite> sortedSprites() {
      List<Sprite> list = new ArrayList<>(sprites);
      Collections.sort(list, drawOrder);
      return list;
   }

   private int drawDepth(Sprite sprite) {
      return sprite == dragSprite || dragLinked.contains(sprite) ? Integer.MAX_VALUE : sprite
            .getDepth();
   }

   private static class Scheduled {

      final Animation animation;

      final Runnable completion;

      final long start;

      Scheduled(Animation animation, Runnable completion, long start) {
         this.animation = animation;
         this.completion = completion;
         this.start = start;
      }
   }
}
