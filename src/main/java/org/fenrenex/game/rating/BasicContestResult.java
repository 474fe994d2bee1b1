/*
 * Holds one point total per seat and derives positions, score text and outcomes from them; the
 * default outcome compares the seat's points with the reference's.
 */
package org.fenrenex.game.rating;

/**
 * A result kept as points per seat.
 */
public class BasicContestResult implements ContestResult {

   private static final long serialVersionUID = 1L;

   private long[] teamPoints;

   public BasicContestResult(int seatCount) {
      teamPoints = new long[seatCount];
   }

   public BasicContestResult() {
   }

   public void setTeamPoints(int seat, long points) {
      teamPoints[seat] = points;
   }

   @Override
   public long getTeamPoints(int seat) {
      return teamPoints[seat];
   }

   @Override
   public int getPosition(int seat) {
      // The position is 1 plus the number of seats with strictly more points, so ties share a
      // position: points 5, 9, 9 give positions 3, 1, 1.
      int position = 1;
      for (long points : teamPoints) {
         if (points > teamPoints[seat])
            position++;
      }
      return position;
   }

   @Override
   public String getScoreDisplay(int seat) {
      // Integer division drops the scaled fraction: 12,700,000 shows as 12.
      return String.valueOf(teamPoints[seat] / 1000000);
   }

   @Override
   public Outcome getOutcome(ContestResult reference, int seat) {
      return getOutcomeComparePoints(reference, seat);
   }

   /**
    * Compares how many seats the seat beats, less those it loses to, here and in the reference.
    */
   public Outcome getOutcomeCompareWinLossCount(ContestResult reference, int seat) {
      return compare(winLossCount(this, seat), winLossCount(reference, seat));
   }

   public Outcome getOutcomeComparePoints(ContestResult reference, int seat) {
      return compare(getTeamPoints(seat), reference.getTeamPoints(seat));
   }

   private int winLossCount(ContestResult result, int seat) {
      int count = 0;
      for (int other = 0; other < teamPoints.length; other++) {
         // Each seat with fewer points adds 1, each with more subtracts 1, and the seat itself and
         // ties add 0: with points 5, 9, 7, seat 2 gets 1 - 1 + 0 = 0.
         count += Long.signum(result.getTeamPoints(seat) - result.getTeamPoints(other));
      }
      return count;
   }

   private static Outcome compare(long value, long reference) {
      return value > reference ? Outcome.WIN : value < reference ? Outcome.LOSS : Outcome.TIE;
   }
}
