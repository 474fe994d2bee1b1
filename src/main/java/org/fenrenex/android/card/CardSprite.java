package org.fenrenex.android.card;

import android.graphics.Canvas;

import org.fenrenex.android.sprite.Sprite;
import org.fenrenex.card.Card;

/**
 * A card drawn through the Deck, in the deck's card size. A null card is blank and draws nothing.
 */
public class CardSprite extends Sprite {

   private final Deck deck;

   private Card card;

   private int dropShadowAlpha;

   private float scaleX = 1;

   public CardSprite(Deck deck) {
      this.deck = deck;
   }

   public Card getCard() {
      return card;
   }

   public void setCard(Card card) {
      this.card = card;
   }

   /**
    * 0 hides the shadow, 255 shows it fully.
    */
   public void setDropShadowAlpha(int dropShadowAlpha) {
      this.dropShadowAlpha = dropShadowAlpha;
   }

   /**
    * Horizontal scale around the card's centre, used while the card turns.
    */
   void setScaleX(float scaleX) {
      this.scaleX = scaleX;
   }

   @Override
   public int getWidth() {
      return deck.getWidth();
   }

   @Override
   public int getHeight() {
      return deck.getHeight();
   }

   @Override
   protected void onDraw(Canvas canvas) {
      if (card == null) {
         return;
      }
      canvas.scale(scaleX, 1, getWidth() / 2f, 0);
      if (dropShadowAlpha > 0) {
         deck.drawShadow(canvas, dropShadowAlpha * getAlpha() / 255);
      }
      deck.draw(canvas, card, getAlpha());
   }
}
