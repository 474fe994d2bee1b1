/*
 * Represents a move carrying only a close flag, which handle passes with the acting seat to
 * moveExchangeAll. equals and hashCode compare and hash that one flag.
 */
package org.fenrenex.games.card.schwimmen.move;

import org.fenrenex.game.move.Move;
import org.fenrenex.game.move.MoveHandler;
import org.fenrenex.game.move.MoveResult;

public class ExchangeAll implements Move {

	private static final long serialVersionUID = -2759964431431183663L;

	private boolean close;

	public ExchangeAll(boolean close) {
		this.close = close;
	}

	/**
	 * The no-argument constructor leaves close false.
	 */
	public ExchangeAll() {
	}

	public boolean isClose() {
		return close;
	}

	@Override
	public MoveResult handle(int seat, MoveHandler handler) {
		// The generic handler is cast, so a handler of any other type raises ClassCastException.
		return ((SchwimmenMoveHandler) handler).moveExchangeAll(seat, close);
	}

	@Override
	public String toString() {
		return "ExchangeAll[close=" + close + "]";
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
		ExchangeAll other = (ExchangeAll) obj;
		if (close != other.close) {
			return false;
		}
		return true;
	}
}
