package org.fenrenex.game.rating;

/**
 * How a seat's result compares with a reference result of the same deal.
 */
public enum Outcome {

   WIN, LOSS, TIE
}
