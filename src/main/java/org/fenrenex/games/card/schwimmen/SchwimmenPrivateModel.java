/*
 * Holds one seat's hand. The seat constructor starts it as three unknown placeholder cards. The
 * no-arg constructor leaves the hand null until something else sets it.
 */
package org.fenrenex.games.card.schwimmen;

import java.io.Serializable;

import org.fenrenex.card.Card;
import org.fenrenex.card.Cards;
import org.fenrenex.game.model.PrivateModelImpl;

public class SchwimmenPrivateModel extends PrivateModelImpl implements Serializable {

   private static final long serialVersionUID = 49724391787880415L;

   private Cards cards;

   public SchwimmenPrivateModel(int seat) {
      cards = new Cards();
      cards.add(Card.UNKNOWN);
      cards.add(Card.UNKNOWN);
      cards.add(Card.UNKNOWN);
   }

   public SchwimmenPrivateModel() {
   }

   public Cards getCards() {
      return cards;
   }

}
