/*
 * Feeds game and match results into the rating calculators from SchwimmenConfig and checks their
 * names, stored values, formatting, streak resets, averaging windows, outcome comparison and score
 * display. The helpers game and match set all three seats' scores or victory points on one shared
 * model and wrap it in a result, and lists of other results serve as the reference deals the
 * calculators compare against. Stored ratings are scaled by a million, so 1000000 means 1 and
 * 31166666 means about 31.17.
 */
package org.fenrenex.games.card.schwimmen.rating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.fenrenex.game.rating.ContestResult;
import org.fenrenex.game.rating.Outcome;
import org.fenrenex.game.rating.Rating;
import org.fenrenex.game.rating.RatingCalculator;
import org.fenrenex.games.card.schwimmen.SchwimmenConfig;
import org.fenrenex.games.card.schwimmen.SchwimmenGameFactory;
import org.fenrenex.games.card.schwimmen.SchwimmenModel;
import org.fenrenex.games.card.schwimmen.SchwimmenVariant;
import org.fenrenex.util.SoftwareVersion;
import org.junit.Test;

public class RatingTest {

   /**
    * Built without options; only hand scores and victory points are ever set on it.
    */
   private final SchwimmenModel model = new SchwimmenGameFactory().createModel(null);

   private final List<ContestResult> none = Collections.emptyList();

   private SchwimmenGameResult game(int score0, int score1, int score2) {
      model.setHandScore(0, score0);
      model.setHandScore(1, score1);
      model.setHandScore(2, score2);
      return new SchwimmenGameResult(model);
   }

   private SchwimmenMatchResult match(int points0, int points1, int points2) {
      model.setTotalVictoryPoints(0, points0);
      model.setTotalVictoryPoints(1, points1);
      model.setTotalVictoryPoints(2, points2);
      return new SchwimmenMatchResult(model);
   }

   @Test
   public void calculatorsRateSeatZeroAfterGamesAndMatches() {
      List<RatingCalculator> calculators = new SchwimmenConfig(new SoftwareVersion("1.0")).createRatingCalculators(SchwimmenVariant.SCHNAUZ, true);
      Rating[] ratings = new Rating[calculators.size()];
      for (int i = 0; i < ratings.length; i++)
         ratings[i] = new Rating();
      // Seat 0 scores 310 and 305 and 320, winning the first and last games and losing the second
      // to 310.
      List<SchwimmenGameResult> games = Arrays.asList(game(310, 200, 200), game(305, 310, 200), game(320, 200, 200));
      for (SchwimmenGameResult result : games) {
         for (int i = 0; i < ratings.length; i++)
            calculators.get(i).updateRatingAfterGame(ratings[i], result, Arrays.<ContestResult> asList(game(300, 200, 200), game(320, 0, 0)));
      }
      for (int i = 0; i < ratings.length; i++)
         calculators.get(i).updateRatingAfterMatch(ratings[i], match(100, 50, 40), Arrays.<ContestResult> asList(match(90, 98, 40)));

      String[] names = { "TotalMatchesWon", "AvgGamePoints", "GameWinStreak", "MatchWinStreak", "AvgHandDuplicatePct", "AvgMatchDuplicatePct",
            "AvgMatchPosition", "ThirtyTwo", "ThirtyOne", "ThirtyHalf" };
      // (31 + 30.5 + 32) / 3; the last game won; the games beat half, none and half of the other
      // deals; the match beats the other deal's 90 points; the match is won
      long[] values = { 1000000, 31166666, 1000000, 1000000, 33333333, 100000000, 1000000, 1000000, 1000000, 1000000 };
      for (int i = 0; i < ratings.length; i++) {
         assertEquals(names[i], calculators.get(i).getName());
         // Each calculator in the list is matched by position to its name and expected scaled
         // value.
         assertEquals(names[i], values[i], ratings[i].getRating());
      }
      // The average of 31.1666 points is shown to one decimal as 31.2.
      assertEquals("31.2", calculators.get(1).format(ratings[1]));
      assertFalse(calculators.get(1).isShown(ratings[1]));
      assertTrue(calculators.get(0).isShown(ratings[0]));
   }

   @Test
   public void streaksEndWithALossAndAveragesKeepTheirWindow() {
      List<RatingCalculator> calculators = new SchwimmenConfig(new SoftwareVersion("1.0")).createRatingCalculators(SchwimmenVariant.SCHNAUZ, false);
      Rating streak = new Rating();
      calculators.get(2).updateRatingAfterGame(streak, game(310, 200, 200), none);
      // A loss after a win drops the streak back to 0.
      calculators.get(2).updateRatingAfterGame(streak, game(200, 310, 200), none);
      assertEquals(0, streak.getRating());

      Rating position = new Rating();
      calculators.get(4).updateRatingAfterMatch(position, match(100, 50, 50), none);
      // Seat 0 finishes first with 100, then third with 50 behind 100 and 60, giving an average
      // place of (1 + 3) / 2 = 2.
      calculators.get(4).updateRatingAfterMatch(position, match(50, 100, 60), none);
      assertEquals(2000000, position.getRating());

      Rating average = new Rating();
      // After 1001 games the window holds the last 1000 samples, so the first game's 0 drops out
      // and the average is exactly 200 points, shown as 20.0 and stored as 20000000.
      for (int i = 0; i < 1001; i++)
         calculators.get(1).updateRatingAfterGame(average, game(i == 0 ? 0 : 200, 0, 0), none);
      assertEquals(20000000, average.getRating());
      assertEquals(1000, average.getSamples().size());
   }

   @Test
   public void gameOutcomeComparesWinsBeforePoints() {
      // 250 beats one seat here and both seats in the reference
      assertEquals(Outcome.LOSS, game(250, 260, 200).getOutcome(game(200, 100, 100), 0));
      // With equal wins in both deals, the higher 260 against 250 decides; equal wins and equal
      // points give a tie.
      assertEquals(Outcome.WIN, game(260, 200, 200).getOutcome(game(250, 100, 100), 0));
      assertEquals(Outcome.TIE, game(250, 200, 200).getOutcome(game(250, 100, 100), 0));
   }

   @Test
   public void scoresShowInWholePointsAndHalf() {
      SchwimmenGameResult result = game(305, 275, 310);
      // 305 shows as 30 with a half sign, while 275 shows as 27.
      assertEquals("30\u00BD", result.getScoreDisplay(0));
      assertEquals("27", result.getScoreDisplay(1));
      assertEquals("31", result.getScoreDisplay(2));
      assertEquals("100", match(100, 0, 0).toString());
   }
}
