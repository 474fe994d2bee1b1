/*
 * Sizes and paints the cards for every card sprite. setMaxSize fixes one width and height in a 2:3
 * ratio, and draw and drawShadow paint a card or its shadow at the canvas origin with rounded
 * rectangles and text, all scaled from that width. Both drawing methods reuse one Paint and one
 * RectF, resetting the parts they use on each call.
 */
package org.fenrenex.android.card;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.fenrenex.android.option.GamePreferences;
import org.fenrenex.card.Card;
import org.fenrenex.card.Suit;

/**
 * The card size (2:3) and the card pictures, drawn as plain shapes and text.
 */
public class Deck {

   /**
    * Indexed by the face's ordinal, so it needs one entry per face, in the order the faces are
    * declared.
    */
   private static final String[] FACES = { "7", "8", "9", "10", "J", "Q", "K", "A" };

   /**
    * Indexed by the suit's ordinal, so its order must follow the order in which the suits are
    * declared.
    */
   private static final String[] SUITS = { "\u2663", "\u2660", "\u2665", "\u2666" };

   private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

   private final RectF rect = new RectF();

   private int width;

   private int height;

   /**
    * Picks the largest card that fits in maxWidth x maxHeight.
    */
   public void setMaxSize(GamePreferences preferences, int maxWidth, int maxHeight) {
      // The width is capped by maxWidth and by two thirds of maxHeight, and is never below 0. For
      // 120 x 150 it is min(120, 100) = 100, and the height becomes 150, which is never more than
      // maxHeight.
      width = Math.max(0, Math.min(maxWidth, maxHeight * 2 / 3));
      height = width * 3 / 2;
   }

   public int getWidth() {
      return width;
   }

   public int getHeight() {
      return height;
   }

   public int getCardWidth() {
      return width;
   }

   public int getCardHeight() {
      return height;
   }

   /**
    * Draws the card at (0, 0): a known card shows its face and suit, UNKNOWN shows the back.
    */
   public void draw(Canvas canvas, Card card, int alpha) {
      float radius = width / 12f;
      rect.set(0, 0, width, height);
      // The previous call leaves the alignment centred, so it is set back before any corner text
      // is drawn.
      paint.setTextAlign(Paint.Align.LEFT);
      if (card.isUnknown()) {
         fillRect(canvas, 0xFFE0E0E0, alpha, radius);
         rect.inset(width / 30f + 1, width / 30f + 1);
         fillRect(canvas, 0xFF1E50A0, alpha, radius);
         return;
      }
      fillRect(canvas, 0xFF808080, alpha, radius);
      rect.inset(1, 1);
      fillRect(canvas, 0xFFFFFFFF, alpha, radius);

      Suit suit = card.getSuit();
      String face = FACES[card.getFace().ordinal()];
      String symbol = SUITS[suit.ordinal()];
      paint.setColor(suit == Suit.HEARTS || suit == Suit.DIAMONDS ? 0xFFD00000 : 0xFF000000);
      paint.setAlpha(alpha);

      float corner = width / 5f;
      paint.setTextSize(corner);
      canvas.drawText(face + symbol, width / 14f, width / 30f + corner * 0.9f, paint);

      paint.setTextAlign(Paint.Align.CENTER);
      paint.setTextSize(width / 3f);
      canvas.drawText(face, width / 2f, height / 2f - width / 20f, paint);
      paint.setTextSize(width / 2.5f);
      canvas.drawText(symbol, width / 2f, height / 2f + width * 0.4f, paint);
   }

   /**
    * A soft dark shadow, offset down and right, behind a card at (0, 0).
    */
   public void drawShadow(Canvas canvas, int alpha) {
      float offset = width / 20f;
      float radius = width / 12f;
      rect.set(offset, offset, width + offset, height + offset);
      // The shadow is at most 90 of 255 opaque: alpha 255 gives 90, and alpha 128 gives 128 * 90 /
      // 255 = 45.
      fillRect(canvas, 0xFF000000, alpha * 90 / 255, radius);
   }

   private void fillRect(Canvas canvas, int color, int alpha, float radius) {
      paint.setColor(color);
      paint.setAlpha(alpha);
      canvas.drawRoundRect(rect, radius, radius, paint);
   }
}
