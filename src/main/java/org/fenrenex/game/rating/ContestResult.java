package org.fenrenex.game.rating;

import java.io.Serializable;

/**
 * The result of a game or match: each seat's points, scaled by 1,000,000.
 */
public interface ContestResult extends Serializable {

   long getTeamPoints(int seat);

   /**
    * 1 for the best seat; seats with equal points share a position.
    */
   int getPosition(int seat);

   String getScoreDisplay(int seat);

   /**
    * How the seat did here against the same seat in the reference, a result of the same deal.
    */
   Outcome getOutcome(ContestResult reference, int seat);
}
