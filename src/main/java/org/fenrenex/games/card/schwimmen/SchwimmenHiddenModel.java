/*
 * Holds the Schwimmen game state that players are not shown: three table cards, the stock, the
 * discard pile and the skip counter. Getters return the card lists themselves, and the skip count
 * has a setter.
 */
package org.fenrenex.games.card.schwimmen;

import org.fenrenex.card.Card;
import org.fenrenex.card.Cards;
import org.fenrenex.game.model.HiddenModelImpl;

public class SchwimmenHiddenModel extends HiddenModelImpl
{
	private static final long serialVersionUID = 7505831284382461833L;

	private int skipCount;

    private final Cards tableCards;

    private final Cards stock;

    private final Cards discard;

    public SchwimmenHiddenModel()
    {
        // The table cards start as three UNKNOWN entries, so positions 0 to 2 exist from
        // construction; the stock and discard start empty.
        tableCards = new Cards();
        for (int i = 0; i < 3; i++)
        {
            tableCards.add(Card.UNKNOWN);
        }
        this.stock = new Cards();
        this.discard = new Cards();
    }

    public Cards getTableCards()
    {
        return tableCards;
    }

    public Cards getStock()
    {
        return stock;
    }

	public Cards getDiscard()
	{
		return discard;
	}


	public int getSkipCount()
    {
        return skipCount;
    }

    public void setSkipCount(int skipCount)
    {
        this.skipCount = skipCount;
    }

}
