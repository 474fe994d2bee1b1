/*
 * Drives the Schwimmen game through the model and game built by its factory, checking dealing, the
 * accept stage, exchanges, passing, skipping, closing, scoring and the match end in each variant.
 * Every test first calls deal or play, which replace model and game; deal seeds the hidden random
 * generator so a seed always gives the same cards, and play then overwrites hands and table with
 * fixed cards so results can be worked out by hand. Moves go through executeMove with a seat, and
 * a refused move comes back as a MoveFailed whose message the tests compare; assertRefused also
 * serializes the model before and after to show nothing changed.
 */
package org.fenrenex.games.card.schwimmen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.Locale;

import org.fenrenex.card.Card;
import org.fenrenex.card.Cards;
import org.fenrenex.card.Face;
import org.fenrenex.card.Suit;
import org.fenrenex.game.lifecycle.Stage;
import org.fenrenex.game.move.Move;
import org.fenrenex.game.move.MoveFailed;
import org.fenrenex.game.move.MoveResult;
import org.fenrenex.games.card.schwimmen.move.AcceptHand;
import org.fenrenex.games.card.schwimmen.move.ExchangeAll;
import org.fenrenex.games.card.schwimmen.move.ExchangeSingle;
import org.fenrenex.games.card.schwimmen.move.Pass;
import org.fenrenex.games.card.schwimmen.move.Skip;
import org.fenrenex.util.SoftwareVersion;
import org.junit.Test;

public class SchwimmenGameTest {

   /** Deals seat 0 the 31 of diamonds queen, ace and king. */
   private static final long SEED_31_AT_SEAT_0 = 254;

   /**
    * Replaced by each deal; tests read it and also write hands, scores and the turn into it to set
    * up positions.
    */
   private SchwimmenModel model;

   private SchwimmenGame game;

   private static Card card(Face face, Suit suit) {
      return new Card(face, suit);
   }

   /**
    * Changes the pile returned by the model in place, so the model sees the new cards without any
    * setter.
    */
   private static void set(Cards target, Card... cards) {
      target.clear();
      target.addAll(Arrays.asList(cards));
   }

   /**
    * Seeding the hidden generator before the game is created and started is what lets a seed such
    * as 1 or SEED_31_AT_SEAT_0 reproduce the same deal on every run.
    */
   private void deal(SchwimmenVariant variant, long seed) {
      SchwimmenGameFactory factory = new SchwimmenGameFactory();
      SchwimmenOptions options = new SchwimmenOptions();
      options.setVariant(variant);
      model = factory.createModel(options);
      model.setGameOptions(options);
      model.getHiddenModel().getRandomGenerator().setSeed(seed);
      game = factory.createGame(model);
      game.startMatch();
      game.startGame();
   }

   /**
    * A game after the accept stage, seat 0 to move, with low hands (9 points each) and the table
    * ten, jack and queen of different suits.
    */
   private void play(SchwimmenVariant variant) {
      // Accepting the dealt hand ends the accept stage, so the fixed cards below are played as
      // normal turns; each hand is seven, eight and nine of different suits, so its best suit is
      // the nine, a score of 90.
      deal(variant, 1);
      assertTrue(move(0, new AcceptHand(true)).isSuccessful());
      set(model.getHandCards(0), card(Face.SEVEN, Suit.CLUBS), card(Face.EIGHT, Suit.SPADES), card(Face.NINE, Suit.HEARTS));
      set(model.getHandCards(1), card(Face.SEVEN, Suit.SPADES), card(Face.EIGHT, Suit.HEARTS), card(Face.NINE, Suit.DIAMONDS));
      set(model.getHandCards(2), card(Face.SEVEN, Suit.HEARTS), card(Face.EIGHT, Suit.DIAMONDS), card(Face.NINE, Suit.CLUBS));
      set(model.getOpenTableCards(), card(Face.TEN, Suit.DIAMONDS), card(Face.JACK, Suit.CLUBS), card(Face.QUEEN, Suit.SPADES));
      // Puts the turn back on seat 0 whatever seat the accept move left to move.
      model.setCurrentPlayer(0);
   }

   private MoveResult move(int seat, Move move) {
      return game.executeMove(seat, move);
   }

   /**
    * Takes the cards named in the move from the current player's hand and the open table, so they
    * match the model; the rules compare these cards and refuse a mismatch, as
    * rulesRefuseMovesWithoutChangingTheModel shows.
    */
   private ExchangeSingle exchange(int handIndex, int tableIndex, boolean pass) {
      return new ExchangeSingle(handIndex, model.getHandCards(model.getCurrentPlayer()).getCard(handIndex), tableIndex,
            model.getOpenTableCards().getCard(tableIndex), pass);
   }

   @Test
   public void dealGivesThreeCardsEachAndClosedTable() {
      deal(SchwimmenVariant.SCHNAUZ, 1);
      for (int seat = 0; seat < 3; seat++) {
         assertEquals(3, model.getHandCards(seat).size());
         assertFalse(model.getHandCards(seat).contains(Card.UNKNOWN));
         // The final-hand record holds unknown cards until a hand is revealed.
         assertTrue(model.getFinalHand(seat).getCard(0).isUnknown());
      }
      assertFalse(model.getClosedTableCards().contains(Card.UNKNOWN));
      // During the accept stage the open table shows three unknown cards while the closed table
      // holds the real ones.
      assertEquals(Arrays.asList(Card.UNKNOWN, Card.UNKNOWN, Card.UNKNOWN), model.getOpenTableCards());
      // Three hands of three plus three closed table cards take 12 cards, and 20 remain in the
      // stock.
      assertEquals(20, model.getStock().size());
      assertTrue(model.isAcceptStage());
      assertEquals(Stage.MOVE, model.getStage());
      model.verify();
   }

   @Test
   public void dealt31IsAcceptedAndClaimedAtOnce() {
      // With this seed seat 0 is dealt 31, and in SCHNAUZ the game ends at once: the table opens,
      // seat 0 becomes the closer and its hand is revealed.
      deal(SchwimmenVariant.SCHNAUZ, SEED_31_AT_SEAT_0);
      assertFalse(model.isAcceptStage());
      assertEquals(model.getClosedTableCards(), model.getOpenTableCards());
      assertEquals(0, model.getCloser());
      assertEquals(model.getHandCards(0), model.getFinalHand(0));
      assertEquals(Stage.GAME, model.getStage());

      // outside SCHNAUZ the game goes on without the seat
      deal(SchwimmenVariant.PASS_AFTER, SEED_31_AT_SEAT_0);
      assertTrue(model.hasPassed(0));
      assertEquals(1, model.getCurrentPlayer());
      assertEquals(Stage.MOVE, model.getStage());
   }

   @Test
   public void refusingSwapsHandWithClosedCardsAndOpensTable() {
      deal(SchwimmenVariant.PASS_AFTER, 1);
      Cards hand = new Cards(model.getHandCards(0));
      Cards closed = new Cards(model.getClosedTableCards());
      assertTrue(move(0, new AcceptHand(false)).isSuccessful());
      assertEquals(closed, model.getHandCards(0));
      assertEquals(hand, model.getOpenTableCards());
      assertFalse(model.isAcceptStage());
      assertEquals(1, model.getCurrentPlayer());

      // The same seed deals the same cards again, so the hand and closed cards saved above can be
      // compared after accepting instead.
      deal(SchwimmenVariant.PASS_AFTER, 1);
      move(0, new AcceptHand(true));
      assertEquals(hand, model.getHandCards(0));
      assertEquals(closed, model.getOpenTableCards());
   }

   @Test
   public void exchangingOneOrAllSwapsCards() {
      play(SchwimmenVariant.SCHNAUZ);
      // Swaps the seven of clubs in hand with the jack of clubs at table index 1 and hands the
      // turn to seat 1.
      assertTrue(move(0, exchange(0, 1, false)).isSuccessful());
      assertEquals(card(Face.JACK, Suit.CLUBS), model.getHandCards(0).getCard(0));
      assertEquals(card(Face.SEVEN, Suit.CLUBS), model.getOpenTableCards().getCard(1));
      assertEquals(1, model.getCurrentPlayer());
      Cards table = new Cards(model.getOpenTableCards());
      Cards hand = new Cards(model.getHandCards(1));
      // Exchanging all swaps the whole hand with the whole table; in SCHNAUZ this does not mark
      // the seat as passed.
      assertTrue(move(1, new ExchangeAll(false)).isSuccessful());
      assertEquals(table, model.getHandCards(1));
      assertEquals(hand, model.getOpenTableCards());
      assertFalse(model.hasPassed(1));

      // in the pass variants exchanging all passes
      play(SchwimmenVariant.PASS_BEFORE);
      move(0, new ExchangeAll(false));
      assertTrue(model.hasPassed(0));
   }

   @Test
   public void passingBeforeOrAfterTheTurn() {
      // In PASS_BEFORE passing is a move of its own; in PASS_AFTER it is the flag on an exchange.
      play(SchwimmenVariant.PASS_BEFORE);
      assertTrue(move(0, new Pass()).isSuccessful());
      assertTrue(model.hasPassed(0));
      assertEquals(1, model.getCurrentPlayer());

      play(SchwimmenVariant.PASS_AFTER);
      assertTrue(move(0, exchange(0, 0, true)).isSuccessful());
      assertTrue(model.hasPassed(0));
   }

   @Test
   public void threeSkipsDealNewTableCardsAndCloseStartsLastRound() {
      play(SchwimmenVariant.SCHNAUZ);
      Cards table = new Cards(model.getOpenTableCards());
      // Three skips in a row move the open table to the discard pile, lay out new cards and reset
      // the skip count to 0.
      for (int seat = 0; seat < 3; seat++)
         assertTrue(move(seat, new Skip(false)).isSuccessful());
      assertEquals(table, model.getDiscard());
      assertFalse(model.getOpenTableCards().contains(table.getCard(0)));
      assertEquals(0, model.getSkipCount());

      // A skip with the close flag makes seat 0 the closer and marks it passed; after that, seat 1
      // is refused a plain skip and must end its move with a pass, and the game ends only once
      // seat 2 has had its last move.
      assertTrue(move(0, new Skip(true)).isSuccessful());
      assertEquals(0, model.getCloser());
      assertTrue(model.hasPassed(0));
      assertEquals("must close", ((MoveFailed) move(1, new Skip(false))).getMessage());
      assertTrue(move(1, exchange(0, 0, true)).isSuccessful());
      assertEquals(Stage.MOVE, model.getStage());
      assertTrue(move(2, new Skip(true)).isSuccessful());
      assertEquals(Stage.GAME, model.getStage());
   }

   @Test
   public void thirtyOneEndsSchnauzAtOnce() {
      play(SchwimmenVariant.SCHNAUZ);
      // With the ace and king of diamonds in hand, trading the nine of hearts for the ten of
      // diamonds makes 11 + 10 + 10 = 31, scored as 310, which ends SCHNAUZ at once with seat 0 as
      // closer.
      model.getHandCards(0).setCard(0, card(Face.ACE, Suit.DIAMONDS));
      model.getHandCards(0).setCard(1, card(Face.KING, Suit.DIAMONDS));
      assertTrue(move(0, exchange(2, 0, false)).isSuccessful());
      assertEquals(Stage.GAME, model.getStage());
      assertEquals(310, model.getHandScore(0));
      assertEquals(0, model.getCloser());
   }

   @Test
   public void gameEndScoresAndMovesStartingSeatOn() {
      play(SchwimmenVariant.PASS_BEFORE);
      // Seat 2 starts with 50 victory points and gets the ace of clubs beside the nine of clubs:
      // 11 + 9 = 20, a score of 200 against 90 for the others.
      model.setTotalVictoryPoints(2, 50);
      model.getHandCards(2).setCard(0, card(Face.ACE, Suit.CLUBS));
      move(0, new Pass());
      move(1, new Pass());
      assertEquals(Stage.MOVE, model.getStage());
      // After seats 0 and 1 pass, seat 2 has the last move and an exchange of all is refused
      // there, while a pass ends the game.
      assertEquals("must close", ((MoveFailed) move(2, new ExchangeAll(false))).getMessage());
      move(2, new Pass());
      assertEquals(Stage.GAME, model.getStage());
      assertArrayEquals(new int[] { 90, 90, 200 }, new int[] { model.getHandScore(0), model.getHandScore(1), model.getHandScore(2) });
      assertEquals(200, model.getMatchPoints(2));
      // The 12 victory points are split 2, 2 and 8, so seat 2 reaches 50 + 8 = 58.
      assertEquals(Arrays.asList(2, 2, 8), Arrays.asList(model.getHandVictoryPoints(0), model.getHandVictoryPoints(1), model.getHandVictoryPoints(2)));
      assertEquals(58, model.getTotalVictoryPoints(2));
      assertEquals(model.getHandCards(2), model.getFinalHand(2));
      // After the game the starting seat has moved from 0 to 1, and the next startGame gives seat
      // 1 the first turn.
      assertEquals(1, model.getStartingPlayer());

      game.startGame();
      assertEquals(1, model.getCurrentPlayer());
   }

   @Test
   public void hundredVictoryPointsEndTheMatch() {
      play(SchwimmenVariant.PASS_BEFORE);
      // All three pass on equal 90s, so each gets 4 victory points and seat 1 reaches 98 + 4 =
      // 102, which ends the match.
      model.setTotalVictoryPoints(1, 98);
      for (int seat = 0; seat < 3; seat++)
         move(seat, new Pass());
      assertEquals(Stage.MATCH, model.getStage());
   }

   @Test
   public void dutchDevicesDefaultToPassAfter() {
      // The default locale is process-wide, so it is restored in finally to keep other tests
      // unaffected.
      Locale locale = Locale.getDefault();
      try {
         Locale.setDefault(new Locale("nl", "NL"));
         assertEquals(SchwimmenVariant.PASS_AFTER, new SchwimmenConfig(new SoftwareVersion("1.0")).getDefaultVariant());
         Locale.setDefault(Locale.GERMANY);
         assertEquals(SchwimmenVariant.SCHNAUZ, new SchwimmenConfig(new SoftwareVersion("1.0")).getDefaultVariant());
      } finally {
         Locale.setDefault(locale);
      }
   }

   @Test
   public void victoryPointsShareTwelve() {
      // Each row holds three hand scores followed by the expected victory points per seat, and
      // each row's points add up to 12; for example 300, 200, 200 gives 8 to the winner and 2 to
      // each tied loser.
      int[][] cases = { { 320, 200, 200, 12, 0, 0 }, { 320, 320, 200, 6, 6, 0 }, { 320, 320, 320, 4, 4, 4 },
            { 300, 250, 200, 8, 4, 0 }, { 300, 300, 200, 6, 6, 0 }, { 300, 200, 200, 8, 2, 2 }, { 250, 250, 250, 4, 4, 4 } };
      play(SchwimmenVariant.SCHNAUZ);
      for (int[] c : cases) {
         for (int seat = 0; seat < 3; seat++)
            model.setHandScore(seat, c[seat]);
         for (int seat = 0; seat < 3; seat++)
            assertEquals(Arrays.toString(c), c[3 + seat], SchwimmenRules.calcVictoryPoints(model, seat));
      }
   }

   @Test
   public void scoresCountTheBestSuitAndThreeOfAKind() {
      // Scores are in tenths of a point: only the best suit counts, so seven and king of hearts
      // give 17, that is 170; three nines give 305 and three aces 320.
      assertEquals(170, SchwimmenRules.getScore(card(Face.SEVEN, Suit.HEARTS), card(Face.KING, Suit.HEARTS), card(Face.ACE, Suit.SPADES)));
      assertEquals(200, SchwimmenRules.getScore(card(Face.SEVEN, Suit.HEARTS), card(Face.KING, Suit.SPADES), card(Face.QUEEN, Suit.SPADES)));
      assertEquals(310, SchwimmenRules.getScore(card(Face.TEN, Suit.CLUBS), card(Face.KING, Suit.CLUBS), card(Face.ACE, Suit.CLUBS)));
      assertEquals(305, SchwimmenRules.getScore(card(Face.NINE, Suit.CLUBS), card(Face.NINE, Suit.SPADES), card(Face.NINE, Suit.HEARTS)));
      assertEquals(320, SchwimmenRules.getScore(card(Face.ACE, Suit.CLUBS), card(Face.ACE, Suit.SPADES), card(Face.ACE, Suit.HEARTS)));
   }

   /**
    * The model is written with Java serialization; equal bytes before and after a move are taken
    * to mean the move changed nothing.
    */
   private byte[] snapshot() throws IOException {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      new ObjectOutputStream(bytes).writeObject(model);
      return bytes.toByteArray();
   }

   private void assertRefused(String message, Move move, int seat) throws IOException {
      byte[] before = snapshot();
      MoveResult result = move(seat, move);
      assertEquals(message, ((MoveFailed) result).getMessage());
      assertArrayEquals(before, snapshot());
   }

   @Test
   public void rulesRefuseMovesWithoutChangingTheModel() throws IOException {
      // Before the hand is accepted, exchanges, moves by another seat and a pass are refused.
      deal(SchwimmenVariant.PASS_BEFORE, 1);
      assertRefused("accept stage", new ExchangeSingle(0, model.getHandCards(0).getCard(0), 0, Card.UNKNOWN, false), 0);
      assertRefused("illegal player: 1", new AcceptHand(true), 1);
      assertRefused("pass not allowed", new Pass(), 0);

      play(SchwimmenVariant.PASS_BEFORE);
      assertRefused("illegal player: 2", exchange(0, 0, false), 2);
      // PASS_BEFORE refuses the pass flag on an exchange, and refuses skipping.
      assertRefused("cannot pass after turn", exchange(0, 0, true), 0);
      ExchangeSingle wrongTableCard = new ExchangeSingle(0, model.getHandCards(0).getCard(0), 0, card(Face.ACE, Suit.HEARTS), false);
      assertRefused("illegal table card: ACE of HEARTS != TEN of DIAMONDS", wrongTableCard, 0);
      // the game itself refuses an out-of-date hand card: no last move, no count
      ExchangeSingle wrongHandCard = new ExchangeSingle(0, card(Face.ACE, Suit.HEARTS), 0, model.getOpenTableCards().getCard(0), false);
      assertRefused("illegal hand card: SEVEN of CLUBS != ACE of HEARTS", wrongHandCard, 0);
      assertRefused("skip not allowed", new Skip(false), 0);

      // Once seat 0 has closed in SCHNAUZ, seat 1's exchange without the pass flag is refused with
      // "must pass", and a separate Pass move is still refused.
      play(SchwimmenVariant.SCHNAUZ);
      move(0, new Skip(true));
      assertRefused("must pass", exchange(0, 0, false), 1);
      assertRefused("pass not allowed", new Pass(), 1);
   }
}
