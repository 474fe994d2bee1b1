package org.fenrenex.game.move;

import java.io.Serializable;

/**
 * A move of a seat. It hands itself to the handler's method for its kind.
 */
public interface Move extends Serializable {

   MoveResult handle(int seat, MoveHandler handler);
}
