package org.fenrenex.game.lifecycle;

/**
 * The stages of play, outermost first. NONE: no match has started.
 */
public enum Stage {

   NONE, MATCH, GAME, MOVE
}
