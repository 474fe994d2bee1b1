/*
 * Represents swapping one hand card with one table card. It records both positions and both cards
 * plus whether the player passes afterwards, and handle forwards all five values with the seat to
 * moveExchangeOne. equals and hashCode cover all five fields and accept null cards.
 */
package org.fenrenex.games.card.schwimmen.move;

import org.fenrenex.card.Card;
import org.fenrenex.game.move.Move;
import org.fenrenex.game.move.MoveHandler;
import org.fenrenex.game.move.MoveResult;

public class ExchangeSingle implements Move {

	private static final long serialVersionUID = 5834587091914440537L;

	private int handIndex;
	private Card handCard;
	private int tableIndex;
	private Card tableCard;
	private boolean passAfter;

	public ExchangeSingle(int handIndex, Card handCard, int tableIndex, Card tableCard, boolean passAfter) {
		this.handIndex = handIndex;
		this.handCard = handCard;
		this.tableIndex = tableIndex;
		this.tableCard = tableCard;
		this.passAfter = passAfter;
	}

	/**
	 * The no-argument constructor leaves the indices at 0, the cards null and passAfter false.
	 */
	public ExchangeSingle() {
	}

	@Override
	public MoveResult handle(int seat, MoveHandler handler) {
		// The cast fails with ClassCastException for a handler that is not a SchwimmenMoveHandler.
		return ((SchwimmenMoveHandler) handler).moveExchangeOne(seat, handIndex, handCard, tableIndex, tableCard, passAfter);
	}

	/**
	 * passAfter is the only mutable field. Changing it changes equals and hashCode, so an instance
	 * should not be changed while held in a hash-based collection.
	 */
	public void setPassAfter(boolean passAfter) {
		this.passAfter = passAfter;
	}

	public boolean isPassAfter() {
		return passAfter;
	}

	public int getHandIndex() {
		return handIndex;
	}

	public int getTableIndex() {
		return tableIndex;
	}

	@Override
	public String toString() {
		return "ExchangeSingle[hand=" + handIndex + ":" + handCard + ",table=" + tableIndex + ":" + tableCard + ",pass=" + passAfter + "]";
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A null card contributes 0, matching equals, which treats two null cards as equal.
		result = prime * result + ((handCard == null) ? 0 : handCard.hashCode());
		result = prime * result + handIndex;
		result = prime * result + (passAfter ? 1231 : 1237);
		result = prime * result + ((tableCard == null) ? 0 : tableCard.hashCode());
		result = prime * result + tableIndex;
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
		ExchangeSingle other = (ExchangeSingle) obj;
		if (handCard == null) {
			if (other.handCard != null) {
				return false;
			}
		} else if (!handCard.equals(other.handCard)) {
			return false;
		}
		if (handIndex != other.handIndex) {
			return false;
		}
		if (passAfter != other.passAfter) {
			return false;
		}
		if (tableCard == null) {
			if (other.tableCard != null) {
				return false;
			}
		} else if (!tableCard.equals(other.tableCard)) {
			return false;
		}
		if (tableIndex != other.tableIndex) {
			return false;
		}
		return true;
	}
}
