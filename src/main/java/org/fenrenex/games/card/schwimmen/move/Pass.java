package org.fenrenex.games.card.schwimmen.move;

import org.fenrenex.game.move.Move;
import org.fenrenex.game.move.MoveHandler;
import org.fenrenex.game.move.MoveResult;

/**
 * Move passing: the seat keeps its hand and is out for the rest of the game.
 */
public class Pass implements Move {

	private static final long serialVersionUID = -4613390127529367514L;

	@Override
	public MoveResult handle(int seat, MoveHandler handler) {
		// The handler must be a SchwimmenMoveHandler, otherwise the cast throws
		// ClassCastException.
		return ((SchwimmenMoveHandler) handler).movePass(seat);
	}

	@Override
	public String toString() {
		return "Pass[]";
	}

	@Override
	public int hashCode() {
		return 1;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		return getClass() == obj.getClass();
	}
}
