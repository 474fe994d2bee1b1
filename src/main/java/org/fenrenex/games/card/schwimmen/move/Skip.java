/*
 * Represents a move holding one close flag, which handle passes with the seat to moveSkip.
 * Equality and hashing use only that flag.
 */
package org.fenrenex.games.card.schwimmen.move;

import org.fenrenex.game.move.Move;
import org.fenrenex.game.move.MoveHandler;
import org.fenrenex.game.move.MoveResult;

public class Skip implements Move {

	private static final long serialVersionUID = 690958949750447418L;

	private boolean close;

	public Skip(boolean close) {
		this.close = close;
	}

	/**
	 * The no-argument constructor leaves close false.
	 */
	public Skip() {
	}

	public boolean isClose() {
		return close;
	}

	@Override
	public MoveResult handle(int seat, MoveHandler handler) {
		// A handler of another type makes this cast throw ClassCastException.
		return ((SchwimmenMoveHandler) handler).moveSkip(seat, close);
	}

	@Override
	public String toString() {
		return "Skip[close=" + close + "]";
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + (close ? 1231 : 1237);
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
		Skip other = (Skip) obj;
		if (close != other.close) {
			return false;
		}
		return true;
	}
}
