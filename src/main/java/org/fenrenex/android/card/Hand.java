package org.fenrenex.android.card;

import java.util.ArrayList;
import java.util.List;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import org.fenrenex.android.sprite.Animation;
import org.fenrenex.android.sprite.Sprite;
import org.fenrenex.android.sprite.SpriteManager;
import org.fenrenex.android.util.ResourceLoader;
import org.fenrenex.card.CardCollectionId;
import org.fenrenex.card.Cards;

/**
 * A row (HORIZONTAL) or downward stack (VERTICAL) of card sprites, with a name label above it
 * and an action text over it. Label and action text are sprites too, at depth 1000.
 */
public class Hand implements CardContainer {

   public enum Orientation {
      HORIZONTAL, VERTICAL
   }

   private static final int LABEL_DEPTH = 1000;

   private final SpriteManager spriteManager;

   private final Orientation orientation;

   private final List<CardSprite> sprites = new ArrayList<>();

   private final TextSprite label;

   private final TextSprite action;

   private final Rect bounds = new Rect();

   private final int labelGap;

   private Deck deck;

   private int depth;

   private boolean draggable;

   private boolean laidOut;

   private String playerName;

   private String labelDetails;

   public Hand(CardCollectionId id, Resources resources, SpriteManager spriteManager,
         Drawable nameFrame, Orientation orientation) {
      this.spriteManager = spriteManager;
      this.orientation = orientation;
      int padding = ResourceLoader.getPixels(resources, 4);
      labelGap = ResourceLoader.getPixels(resources, 2);
      label = new TextSprite(nameFrame, padding);
      label.paint.setTextSize(ResourceLoader.getPixels(resources, 14));
      label.paint.setColor(0xFFFFFFFF);
      spriteManager.addSprite(label);
      action = new TextSprite(null, 0);
      action.paint.setFakeBoldText(true);
      action.paint.setShadowLayer(padding, 0, 0, 0xFF000000);
      action.setEnabled(false);
      spriteManager.addSprite(action);
   }

   public void setDeck(Deck deck) {
      this.deck = deck;
   }

   /**
    * The depth of the card sprites.
    */
   public void setDepth(int depth) {
      this.depth = depth;
      for (CardSprite sprite : sprites) {
         sprite.setDepth(depth);
      }
   }

   /**
    * Shows these cards: one sprite per card, tagged with a CardSpriteTag. When the number of
    * cards changes on a hand already laid out, the hand is laid out again.
    */
   public void setCards(Cards cards) {
      boolean changed = cards.size() != sprites.size();
      while (sprites.size() < cards.size()) {
         CardSprite sprite = new CardSprite(deck);
         sprite.setTag(new CardSpriteTag(this, sprites.size()));
         sprite.setDepth(depth);
         sprite.setDraggable(draggable);
         sprites.add(sprite);
         spriteManager.addSprite(sprite);
      }
      while (sprites.size() > cards.size()) {
         spriteManager.removeSprite(sprites.remove(sprites.size() - 1));
      }
      for (int i = 0; i < cards.size(); i++) {
         sprites.get(i).setCard(cards.getCard(i));
      }
      if (changed && laidOut) {
         layoutCards();
      }
      spriteManager.requestRender();
   }

   @Override
   public CardSprite getSprite(int index) {
      return sprites.get(index);
   }

   /**
    * Lays the cards out in these bounds and moves each to its new origin. The view size is not
    * used.
    */
   public void layout(int left, int top, int right, int bottom, int viewWidth, int viewHeight) {
      bounds.set(left, top, right, bottom);
      laidOut = true;
      layoutCards();
   }

   private void layoutCards() {
      int n = sprites.size();
      int w = deck.getCardWidth();
      int h = deck.getCardHeight();
      int x;
      int y;
      int dx = 0;
      int dy = 0;
      if (orientation == Orientation.HORIZONTAL) {
         if (n > 1) {
            dx = Math.min(w + w / 10, (bounds.width() - w) / (n - 1));
         }
         x = bounds.left + (bounds.width() - w - dx * (n - 1)) / 2;
         y = bounds.top + (bounds.height() - h) / 2;
      } else {
         if (n > 1) {
            dy = Math.min(h / 3, (bounds.height() - h) / (n - 1));
         }
         x = bounds.left + (bounds.width() - w) / 2;
         y = bounds.top;
      }
      for (int i = 0; i < n; i++) {
         CardSprite sprite = sprites.get(i);
         sprite.setOrigin(x + i * dx, y + i * dy);
         sprite.moveToOrigin();
      }
      int labelHeight = (int) label.paint.getTextSize() + 2 * label.padding;
      label.setPosition(bounds.centerX(), y - labelGap - labelHeight / 2);
      action.setPosition(x + (w + dx * (n - 1)) / 2, y + (h + dy * (n - 1)) / 2);
   }

   public Rect getBounds() {
      return new Rect(bounds);
   }

   public void enableDragging() {
      setDraggable(true);
   }

   public void disableDragging() {
      setDraggable(false);
   }

   private void setDraggable(boolean draggable) {
      this.draggable = draggable;
      for (CardSprite sprite : sprites) {
         sprite.setDraggable(draggable);
      }
   }

   /**
    * The label shows the name (null: no label) followed by the details.
    */
   public void setPlayerName(String playerName) {
      this.playerName = playerName;
      updateLabel();
   }

   /**
    * Details such as a score shown after the name; null clears them.
    */
   public void setLabelDetails(String labelDetails) {
      this.labelDetails = labelDetails;
      updateLabel();
   }

   private void updateLabel() {
      label.text = playerName == null || labelDetails == null ? playerName : playerName + "  "
            + labelDetails;
      spriteManager.requestRender();
   }

   /**
    * The current player's name is drawn in yellow.
    */
   public void setActive(boolean active) {
      label.paint.setColor(active ? 0xFFFFFF00 : 0xFFFFFFFF);
      spriteManager.requestRender();
   }

   /**
    * Shows the text over the cards in the color; it grows to the scale over the duration and stays
    * until clearAction. The fourth argument is not used.
    */
   public void animateAction(String text, int color, int duration, boolean unused,
         final float scale) {
      action.text = text;
      action.paint.setColor(color);
      action.paint.setTextSize(deck.getCardWidth() / 4f);
      action.scale = 0;
      action.setEnabled(true);
      spriteManager.scheduleAnimation(new Animation(action, duration) {

         @Override
         public void update(float fraction) {
            action.scale = scale * fraction;
         }
      }, null, 0);
   }

   public boolean isActionEnabled() {
      return action.isEnabled();
   }

   public void clearAction() {
      action.setEnabled(false);
      spriteManager.requestRender();
   }

   /**
    * A text centred on its position, optionally in a frame, scaled around its centre.
    */
   private static class TextSprite extends Sprite {

      final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

      final Drawable frame;

      final int padding;

      String text;

      float scale = 1;

      TextSprite(Drawable frame, int padding) {
         this.frame = frame;
         this.padding = padding;
         paint.setTextAlign(Paint.Align.CENTER);
         setTouchEnabled(false);
         setDepth(LABEL_DEPTH);
      }

      @Override
      public int getWidth() {
         return 0;
      }

      @Override
      public int getHeight() {
         return 0;
      }

      @Override
      protected void onDraw(Canvas canvas) {
         if (text == null) {
            return;
         }
         canvas.scale(scale, scale);
         if (frame != null) {
            int halfWidth = (int) (paint.measureText(text) / 2) + padding;
            int halfHeight = (int) (paint.getTextSize() / 2) + padding;
            frame.setBounds(-halfWidth, -halfHeight, halfWidth, halfHeight);
            frame.draw(canvas);
         }
         Paint.FontMetrics metrics = paint.getFontMetrics();
         canvas.drawText(text, 0, -(metrics.ascent + metrics.descent) / 2, paint);
      }
   }
}
