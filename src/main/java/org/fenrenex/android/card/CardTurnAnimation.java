package org.fenrenex.android.card;

import org.fenrenex.android.sprite.Animation;
import org.fenrenex.card.Card;

/**
 * Turns a card: it narrows to nothing, then widens again showing the new card.
 */
public class CardTurnAnimation extends Animation {

   private final Card card;

   public CardTurnAnimation(CardSprite sprite, Card card, int duration) {
      super(sprite, duration);
      this.card = card;
   }

   @Override
   public void update(float fraction) {
      CardSprite sprite = (CardSprite) getSprite();
      if (fraction < 0.5f) {
         sprite.setScaleX(1 - 2 * fraction);
      } else {
         sprite.setCard(card);
         sprite.setScaleX(2 * fraction - 1);
      }
   }
}
