/*
 * The four suits; their order sets orderedSmallDeck and Card.hashCode.
 */
package org.fenrenex.card;

public enum Suit {

   CLUBS, SPADES, HEARTS, DIAMONDS

}
