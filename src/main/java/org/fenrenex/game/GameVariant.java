package org.fenrenex.game;

/**
 * A variant of a game, with an id that stays the same across versions.
 */
public interface GameVariant {

   long getVariantId();

   int getSeatCount();
}
