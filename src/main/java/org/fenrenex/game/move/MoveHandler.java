package org.fenrenex.game.move;

/**
 * Receives moves; each game's handler interface names the methods for its moves.
 */
public interface MoveHandler {
}
