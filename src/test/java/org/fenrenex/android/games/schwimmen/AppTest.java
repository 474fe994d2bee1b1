/*
 * Drives the Schwimmen app end to end under Robolectric. Each test builds the activity, picks a
 * variant in the settings dialog and fixes the model's random generators. It then acts through
 * dialogs, buttons and card drags on the table view, checking both the model and the cards shown.
 * Work started by an action is queued on the main looper. ShadowLooper.idleMainLooper runs only
 * what is due now, which is enough to see the model change, while idle() also lets delayed work
 * run before the display is compared. Tests set model values directly to reach a wanted state
 * quickly.
 */
package org.fenrenex.android.games.schwimmen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.Duration;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.fenrenex.android.activity.FenreNexActivity;
import org.fenrenex.android.card.CardSprite;
import org.fenrenex.android.option.GameSettingsDialog;
import org.fenrenex.android.rating.EndGameDialog;
import org.fenrenex.card.Card;
import org.fenrenex.card.Cards;
import org.fenrenex.card.Face;
import org.fenrenex.card.Suit;
import org.fenrenex.game.lifecycle.Stage;
import org.fenrenex.games.card.schwimmen.SchwimmenModel;
import org.fenrenex.games.card.schwimmen.SchwimmenVariant;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

   /**
    * Kept so that start can destroy the previous activity when a test starts twice.
    */
   private ActivityController<FenreNexActivity> controller;

   private FenreNexActivity activity;

   private SchwimmenModel model;

   private SchwimmenTable table;

   /** The person's first turn is not the last round, and a second turn follows. */
   private static final long SEED = 5;

   /**
    * Starts the app, chooses the variant in the settings dialog and accepts; the deals and the
    * robots' choices follow the seed.
    */
   private void start(SchwimmenVariant variant, long seed) {
      if (controller != null)
         controller.destroy();
      // setup takes the activity through create, start and resume, after which the settings dialog
      // is the latest dialog.
      controller = Robolectric.buildActivity(FenreNexActivity.class).setup();
      activity = controller.get();
      GameSettingsDialog settings = (GameSettingsDialog) ShadowDialog.getLatestDialog();
      RadioGroup variants = settings.findViewById(R.id.g4a_variantGroup);
      RadioButton checked = settings.findViewById(variants.getCheckedRadioButtonId());
      // SCHNAUZ must be checked by default, before any choice is made.
      assertEquals("SCHNAUZ", checked.getText().toString());
      for (int i = 0; i < variants.getChildCount(); i++) {
         // Each radio button carries its variant as its tag, and the button whose tag is the
         // wanted variant is clicked.
         if (variants.getChildAt(i).getTag() == variant)
            variants.getChildAt(i).performClick();
      }
      settings.findViewById(R.id.g4a_acceptButton).performClick();
      model = (SchwimmenModel) activity.getMatch().getModel();
      // The seeds are set after accepting but before idle() runs the queued work, so the deal and
      // the robots' random choices repeat from run to run; seat s gets seed + s.
      model.getHiddenModel().getRandomGenerator().setSeed(seed);
      for (int seat = 0; seat < 3; seat++)
         model.getPrivateModel(seat).getRandomGenerator().setSeed(seed + seat);
      idle();
      // The person's viewer owns the table view that the helpers below read and touch.
      table = ((AndroidSchwimmenViewer) activity.getViewer()).getTable();
   }

   private static void idle() {
      ShadowLooper.idleMainLooper();
      // The clock advances by a minute, so tasks delayed up to that far ahead run as well.
      ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(60));
   }

   private void answer(boolean keep) {
      AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
      // The positive button keeps the dealt hand, and the negative one takes the closed table
      // cards, as answeringTheQuestionOpensTheTable checks.
      question.getButton(keep ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
      idle();
   }

   private void assertPersonsTurn() {
      assertEquals(Stage.MOVE, model.getStage());
      // The person always sits at seat 0.
      assertEquals(0, model.getCurrentPlayer());
   }

   private Cards shown(int seat) {
      Cards cards = new Cards();
      // A negative seat reads the three table sprites; any other seat reads the three sprites of
      // that seat's hand.
      for (int i = 0; i < 3; i++)
         cards.add(seat < 0 ? table.getTableSprite(i).getCard() : table.getHand(seat).getSprite(i).getCard());
      return cards;
   }

   private void touch(int action, Point point) {
      long now = SystemClock.uptimeMillis();
      // A meta state of 0 makes this a plain touch without modifier keys.
      table.dispatchTouchEvent(MotionEvent.obtain(now, now, action, point.x, point.y, 0));
   }

   private static Point center(CardSprite sprite) {
      // The center in view coordinates, taken from the sprite's top-left position and its size.
      return new Point(sprite.getPosition().x + sprite.getWidth() / 2, sprite.getPosition().y + sprite.getHeight() / 2);
   }

   private void drag(CardSprite sprite, Point to) {
      // Down on the card, one move to the target and up there, so the table sees a single-step
      // drag.
      touch(MotionEvent.ACTION_DOWN, center(sprite));
      touch(MotionEvent.ACTION_MOVE, to);
      touch(MotionEvent.ACTION_UP, to);
   }

   private void click(int id) {
      table.findViewById(id).performClick();
   }

   @Test
   public void settingsStartAMatchInTheChosenVariant() {
      start(SchwimmenVariant.PASS_BEFORE, SEED);
      assertEquals(SchwimmenVariant.PASS_BEFORE, model.getVariant());
      // The match opens with the question whether to keep the hand, shown as a dialog.
      assertTrue(model.isAcceptStage());
      assertTrue(ShadowDialog.getLatestDialog().isShowing());
      // In this variant the second child of the table is labelled Pass and the after button is
      // hidden.
      assertEquals("Pass", ((TextView) table.getChildAt(1)).getText().toString());
      assertEquals(View.INVISIBLE, table.findViewById(R.id.pass_after_button).getVisibility());
      assertEquals(model.getHandCards(0), shown(0));
      // Robot hands are shown face down, as Card.UNKNOWN.
      assertEquals(Card.UNKNOWN, table.getHand(1).getSprite(0).getCard());
      // hand 0 below the table cards, hands 1 and 2 at the left and right
      assertTrue(table.getHand(0).getBounds().top >= table.getTableBounds().bottom);
      assertTrue(table.getHand(1).getBounds().right <= table.getTableBounds().left);
      assertTrue(table.getHand(2).getBounds().left >= table.getTableBounds().right);
   }

   @Test
   public void answeringTheQuestionOpensTheTable() {
      start(SchwimmenVariant.SCHNAUZ, SEED);
      // Copied before answering, because taking the closed cards moves them into the hand.
      Cards closed = new Cards(model.getClosedTableCards());
      answer(false);
      assertEquals(closed, model.getHandCards(0));
      assertEquals(closed, shown(0));
      // Once the question is answered, every table card is face up.
      assertFalse(shown(-1).contains(Card.UNKNOWN));
      assertEquals(model.getOpenTableCards(), shown(-1));

      // A second start with the same seed gives the same deal, which is now answered by keeping
      // the hand.
      start(SchwimmenVariant.SCHNAUZ, SEED);
      Cards hand = new Cards(model.getHandCards(0));
      answer(true);
      assertEquals(hand, shown(0));
      assertEquals(model.getOpenTableCards(), shown(-1));
   }

   @Test
   public void draggingCardsExchangesThem() {
      start(SchwimmenVariant.SCHNAUZ, SEED);
      answer(true);
      assertPersonsTurn();
      Card handCard = model.getHandCards(0).getCard(0);
      Card tableCard = model.getOpenTableCards().getCard(1);
      // Dropping hand card 0 on table card 1 swaps the two cards in the model.
      drag(table.getHand(0).getSprite(0), center(table.getTableSprite(1)));
      // Running only what is due is enough for the model; the display catches up after idle().
      ShadowLooper.idleMainLooper();
      assertEquals(tableCard, model.getHandCards(0).getCard(0));
      assertEquals(handCard, model.getOpenTableCards().getCard(1));
      idle();
      assertEquals(model.getHandCards(0), shown(0));
      assertEquals(model.getOpenTableCards(), shown(-1));

      assertPersonsTurn();
      Cards table1 = new Cards(model.getOpenTableCards());
      // A table card dropped on the hand takes the whole table, so afterwards the hand equals the
      // former table cards.
      drag(table.getTableSprite(1), center(table.getHand(0).getSprite(1)));
      idle();
      assertEquals(table1, model.getHandCards(0));
      assertEquals(table1, shown(0));
   }

   @Test
   public void buttonsPassSkipAndClose() {
      start(SchwimmenVariant.PASS_BEFORE, SEED);
      answer(true);
      assertPersonsTurn();
      // In PASS_BEFORE the direct button passes at once.
      click(R.id.pass_direct_button);
      ShadowLooper.idleMainLooper();
      assertTrue(model.hasPassed(0));

      start(SchwimmenVariant.SCHNAUZ, SEED);
      answer(true);
      assertPersonsTurn();
      // In SCHNAUZ the same child reads Skip.
      assertEquals("Skip", ((TextView) table.getChildAt(1)).getText().toString());
      // the two robots skipped before: this third skip deals new table cards
      model.setSkipCount(2);
      Cards old = new Cards(model.getOpenTableCards());
      // With the after button checked first, the direct button closes as well: seat 0 becomes the
      // closer, and the old table cards go to the discard.
      click(R.id.pass_after_button);
      click(R.id.pass_direct_button);
      ShadowLooper.idleMainLooper();
      assertEquals(0, model.getCloser());
      assertEquals(old, model.getDiscard());
      idle();
      // The new table cards are shown once the looper has idled.
      assertEquals(model.getOpenTableCards(), shown(-1));
   }

   @Test
   public void refusedActionsLeaveTheTurnOpenAndTheCardsInPlace() {
      start(SchwimmenVariant.PASS_AFTER, SEED);
      answer(true);
      assertPersonsTurn();
      // the first moves are over, nobody passed or closed: passing is not allowed
      for (int i = 0; i < 3; i++)
         model.getPublicModel().getStageCounter().nextMove();
      // The refused pass leaves no pass recorded and keeps the turn with seat 0.
      click(R.id.pass_direct_button);
      idle();
      assertFalse(model.hasPassed(0));
      assertPersonsTurn();

      // a card dropped beside the table goes back
      CardSprite sprite = table.getHand(0).getSprite(0);
      Point origin = sprite.getOrigin();
      // The drop point is the top edge of the card, half a card height above its center and away
      // from the table cards.
      drag(sprite, new Point(center(sprite).x, center(sprite).y - sprite.getHeight() / 2));
      idle();
      // The sprite returns to its origin, and the turn stays open.
      assertEquals(origin, sprite.getPosition());
      assertPersonsTurn();

      Card tableCard = model.getOpenTableCards().getCard(0);
      // The same card still exchanges when it is dropped on a table card.
      drag(sprite, center(table.getTableSprite(0)));
      ShadowLooper.idleMainLooper();
      assertEquals(tableCard, model.getHandCards(0).getCard(0));
   }

   /**
    * The person closes at once; the robots' last moves end the game.
    */
   private EndGameDialog closeAndEndGame() {
      // The question is answered only while the model waits for it.
      if (model.isAcceptStage())
         answer(true);
      assertPersonsTurn();
      // The after button is a CompoundButton, and clicking it while checked would clear it, so it
      // is clicked only when unchecked.
      if (!((android.widget.CompoundButton) table.findViewById(R.id.pass_after_button)).isChecked())
         click(R.id.pass_after_button);
      click(R.id.pass_direct_button);
      idle();
      return (EndGameDialog) ShadowDialog.getLatestDialog();
   }

   @Test
   public void robotsMoveAndGamesAndMatchesEnd() {
      start(SchwimmenVariant.SCHNAUZ, SEED);
      Dialog dialog = closeAndEndGame();
      // A game end that does not end the match leaves the stage at GAME.
      assertEquals(Stage.GAME, model.getStage());
      assertTrue(dialog.isShowing());
      TableLayout scores = dialog.findViewById(R.id.g4a_scoreTable);
      // Row 3 shows seat 2: its hand score divided by 10 in column 1 and its total victory points
      // in column 3.
      TableRow sofie = (TableRow) scores.getChildAt(3);
      assertEquals("@Sofie", ((TextView) sofie.getChildAt(0)).getText().toString());
      assertEquals(String.valueOf(model.getHandScore(2) / 10), ((TextView) sofie.getChildAt(1)).getText().toString());
      assertEquals(String.valueOf(model.getTotalVictoryPoints(2)), ((TextView) sofie.getChildAt(3)).getText().toString());
      // At the game end, robot hands are shown open.
      assertEquals(model.getFinalHand(1), shown(1));

      dialog.findViewById(R.id.g4a_closeButton).performClick();
      // Set after the dialog is closed but before idle(), so the next game starts with seats 1 and
      // 2 at 99 and its end also ends the match.
      model.setTotalVictoryPoints(2, 99);
      model.setTotalVictoryPoints(1, 99);
      idle();
      // The game counter starts at 0, so 1 is the second game.
      assertEquals(1, model.getPublicModel().getStageCounter().getGame());
      dialog = closeAndEndGame();
      assertEquals(Stage.MATCH, model.getStage());
      TextView title = dialog.findViewById(android.R.id.title);
      assertTrue(title.isShown());
      assertEquals("Match over", title.getText().toString());
      // The match-end dialog lists the ratings, among them TotalMatchesWon.
      assertTrue(((TextView) dialog.findViewById(R.id.g4a_ratings)).getText().toString().contains("TotalMatchesWon: "));

      dialog.findViewById(R.id.g4a_closeButton).performClick();
      idle();
      // Closing the match dialog starts a new match: the counter is back at 0 and the points are
      // cleared.
      assertEquals(0, model.getPublicModel().getStageCounter().getGame());
      assertEquals(0, model.getTotalVictoryPoints(1));

      // the screen closes while the last move is shown: the game's end is not shown on it
      start(SchwimmenVariant.SCHNAUZ, SEED);
      answer(true);
      click(R.id.pass_after_button);
      click(R.id.pass_direct_button);
      // Steps of 10 ms stop right after the stage leaves MOVE, while the game end has yet to be
      // shown.
      while (model.getStage() == Stage.MOVE)
         ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(10));
      Dialog question = ShadowDialog.getLatestDialog();
      controller.destroy();
      controller = null;
      idle();
      // After destroy, no new dialog appears.
      assertEquals(question, ShadowDialog.getLatestDialog());
   }

   @Test
   public void aRobotsThirtyOneIsShownOpen() {
      // only the robot at seat 2 passes before the person's first turn
      start(SchwimmenVariant.PASS_AFTER, 37);
      answer(true);
      assertPersonsTurn();
      // the person lays the ace beside the king and the ten; the robot at seat 1, drawing two
      // numbers of 90 or more from this seed, exchanges all for 31, and it is the person's turn again
      model.getHandCards(0).setCard(0, new Card(Face.ACE, Suit.CLUBS));
      model.getOpenTableCards().setCard(1, new Card(Face.KING, Suit.CLUBS));
      model.getOpenTableCards().setCard(2, new Card(Face.TEN, Suit.CLUBS));
      model.getPrivateModel(1).getRandomGenerator().setSeed(230);
      drag(table.getHand(0).getSprite(0), center(table.getTableSprite(0)));
      idle();
      assertPersonsTurn();
      assertTrue(model.hasPassed(1));
      // Hand scores are kept in tenths, as the score table's division by 10 shows: 310 is 31.
      assertEquals(310, model.getHandScore(1));
      // The robot's hand is shown open once it reaches 31.
      assertEquals(model.getFinalHand(1), shown(1));
   }
}
