package org.fenrenex.card;

import java.io.Serializable;

/**
 * Names a collection of cards, such as a seat's hand or the table.
 */
public class CardCollectionId implements Serializable {

   private static final long serialVersionUID = 1L;

   private final String name;

   public CardCollectionId(String name) {
      this.name = name;
   }

   @Override
   public String toString() {
      return name;
   }
}
