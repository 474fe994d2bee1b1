package org.fenrenex.card;

import java.util.ArrayList;
import java.util.Collections;

import org.fenrenex.util.RandomGenerator;

/**
 * An ordered collection of cards, used for hands, table cards and stacks. The top of a stack is
 * its last card.
 */
public class Cards extends ArrayList<Card> {

   private static final long serialVersionUID = 1L;

   public Cards() {
   }

   public Cards(Cards cards) {
      super(cards);
   }

   /**
    * All 32 cards of the small deck, ordered by face, then suit.
    */
   public static Cards orderedSmallDeck() {
      Cards deck = new Cards();
      for (Face face : Face.values()) {
         for (Suit suit : Suit.values()) {
            deck.add(new Card(face, suit));
         }
      }
      return deck;
   }

   public Card getCard(int index) {
      return get(index);
   }

   public void setCard(int index, Card card) {
      set(index, card);
   }

   /**
    * Takes the top card off this stack.
    */
   public Card dealCard() {
      return remove(size() - 1);
   }

   public void shuffle(RandomGenerator random) {
      Collections.shuffle(this, random);
   }
}
