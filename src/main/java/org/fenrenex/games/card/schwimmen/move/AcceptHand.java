/*
 * Represents a move carrying a single accept flag, which handle forwards together with the seat to
 * moveAcceptHand. equals and hashCode depend only on that flag.
 */
package org.fenrenex.games.card.schwimmen.move;

import org.fenrenex.game.move.Move;
import org.fenrenex.game.move.MoveHandler;
import org.fenrenex.game.move.MoveResult;

public class AcceptHand implements Move {

	private static final long serialVersionUID = 6327893231710241859L;

	private boolean accept;

	public AcceptHand(boolean accept) {
		this.accept = accept;
	}

	/**
	 * The no-argument constructor leaves accept false.
	 */
	public AcceptHand() {
	}

	@Override
	public MoveResult handle(int seat, MoveHandler handler) {
		// A handler that is not a SchwimmenMoveHandler raises ClassCastException here.
		return ((SchwimmenMoveHandler) handler).moveAcceptHand(seat, accept);
	}

	@Override
	public String toString() {
		return "AcceptHand[accept=" + accept + "]";
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + (accept ? 1231 : 1237);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		AcceptHand other = (AcceptHand) obj;
		if (accept != other.accept) {
			return false;
		}
		return true;
	}
}
