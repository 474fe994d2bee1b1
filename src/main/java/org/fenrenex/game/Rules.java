package org.fenrenex.game;

import org.fenrenex.game.move.MoveHandler;

/**
 * Checks a move without changing the model: a move that the rules refuse is not executed.
 */
public interface Rules extends MoveHandler {
}
