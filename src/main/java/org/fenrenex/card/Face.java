package org.fenrenex.card;

/**
 * The faces of the small (32 card) deck, lowest first.
 */
public enum Face {

   SEVEN, EIGHT, NINE, TEN, JACK, QUEEN, KING, ACE

}
