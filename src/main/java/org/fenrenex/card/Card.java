package org.fenrenex.card;

import java.io.Serializable;

/**
 * An immutable playing card. UNKNOWN stands for a card whose face the viewer may not see; it has
 * neither face nor suit.
 */
public final class Card implements Serializable {

   private static final long serialVersionUID = 1L;

   public static final Card UNKNOWN = new Card(null, null);

   private final Face face;

   private final Suit suit;

   public Card(Face face, Suit suit) {
      this.face = face;
      this.suit = suit;
   }

   public Face getFace() {
      return face;
   }

   public Suit getSuit() {
      return suit;
   }

   public boolean isUnknown() {
      return face == null;
   }

   @Override
   public int hashCode() {
      return isUnknown() ? -1 : face.ordinal() * 4 + suit.ordinal();
   }

   @Override
   public boolean equals(Object obj) {
      if (!(obj instanceof Card))
         return false;
      Card other = (Card) obj;
      return face == other.face && suit == other.suit;
   }

   @Override
   public String toString() {
      return isUnknown() ? "UNKNOWN" : face + " of " + suit;
   }
}
