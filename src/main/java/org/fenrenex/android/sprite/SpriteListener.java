package org.fenrenex.android.sprite;

import org.fenrenex.android.util.Tooltip;

/**
 * Told by the SpriteManager about drags and when the view should be drawn again.
 */
public interface SpriteListener {

   void dragStarted(Sprite sprite);

   /**
    * The sprite was moved by the finger; x and y are its new position.
    */
   void dragged(Sprite sprite, int x, int y);

   void dragDone(Sprite sprite);

   void dragAborted(Sprite sprite);

   /**
    * Not reported by the SpriteManager: a tap is a drag without movement.
    */
   void spriteClicked(Sprite sprite);

   /**
    * Not reported by the SpriteManager.
    */
   void showTooltip(Tooltip tooltip);

   void renderRequested();
}
