/*
 * Links the Schwimmen model and the Android table for the person at seat 0. After a move the match
 * calls a move* method, which reads the model as it stands after the move and animates the table.
 * Calls that must wait for those animations (the accept question, the person's turn, opening a
 * hand, the game's end) are queued on the shared ThrottledExecutor through later. The table calls
 * back through SchwimmenTable.Delegate, and those calls go on to the game's Delegate set by
 * setDelegate, which must be set before any of them runs.
 */
package org.fenrenex.android.games.schwimmen;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.fenrenex.android.activity.FenreNexActivity;
import org.fenrenex.android.option.GamePreferences;
import org.fenrenex.android.rating.EndGameDialog;
import org.fenrenex.card.Card;
import org.fenrenex.card.Cards;
import org.fenrenex.execute.ThrottledExecutor;
import org.fenrenex.game.PlayerInfo;
import org.fenrenex.game.lifecycle.Stage;
import org.fenrenex.game.move.MoveResult;
import org.fenrenex.games.card.schwimmen.SchwimmenModel;
import org.fenrenex.games.card.schwimmen.SchwimmenRules;
import org.fenrenex.games.card.schwimmen.human.SchwimmenViewer;
import org.fenrenex.games.card.schwimmen.rating.SchwimmenGameResult;
import org.fenrenex.games.card.schwimmen.rating.SchwimmenMatchResult;

/**
 * Shows the game to the person at seat 0 on a SchwimmenTable, the activity's content. Each executed
 * move is animated from the model; what waits for the animations (the person's turn, the game's
 * end) runs as a step of the executor, which the table holds while they run.
 */
public class AndroidSchwimmenViewer implements SchwimmenViewer, SchwimmenTable.Delegate {

   private final FenreNexActivity activity;

   private final ThrottledExecutor executor;

   private final SchwimmenModel model;

   private final SchwimmenTable table;

   /**
    * Names by seat, filled by setPlayerInfo and read for the end-game rows; an entry holds null
    * until its seat is named.
    */
   private final String[] names = new String[SchwimmenRules.SEAT_COUNT];

   private Delegate delegate;

   /**
    * Kept only so that dispose can dismiss them; each stays null until its queued step has run.
    */
   private AlertDialog acceptHandQuestion;

   private EndGameDialog endGameDialog;

   public AndroidSchwimmenViewer(FenreNexActivity activity, GamePreferences preferences,
         ThrottledExecutor executor, SchwimmenModel model) {
      this.activity = activity;
      this.executor = executor;
      this.model = model;
      table = new SchwimmenTable(activity, executor, model.getVariant());
      table.setDelegate(this);
      // Replaces the activity's content view with the new table, so each viewer built brings its
      // own table.
      activity.setContentView(table);
   }

   public SchwimmenTable getTable() {
      return table;
   }

   /**
    * Queues the step instead of running it now, so it runs only when the executor lets it, after
    * any hold the table places during an animation.
    */
   private void later(Runnable step) {
      executor.execute(step);
   }

   @Override
   public void setDelegate(Delegate delegate) {
      this.delegate = delegate;
   }

   @Override
   public void setTableCards(Cards tableCards) {
      table.setTableCards(new Cards(tableCards));
   }

   @Override
   public void setPlayerCards(int seat, Cards handCards) {
      table.getHand(seat).setCards(new Cards(handCards));
   }

   @Override
   public void startAcceptHand() {
      later(new Runnable() {
         @Override
         public void run() {
            DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface dialog, int which) {
                  // The positive button answers true and the negative answers false; the dialog
                  // can't be cancelled, so only a button or dispose closes it.
                  delegate.acceptHand(which == DialogInterface.BUTTON_POSITIVE);
               }
            };
            acceptHandQuestion = new AlertDialog.Builder(activity).setMessage(R.string.accept_hand_question)
                  .setPositiveButton(R.string.accept_hand_keep, answer)
                  .setNegativeButton(R.string.accept_hand_take, answer).setCancelable(false).show();
         }
      });
   }

   @Override
   public void clearCurrentPlayer() {
      // -1 matches no seat, so no hand is marked.
      table.setActivePlayer(-1);
   }

   @Override
   public void showCurrentPlayer(int currentPlayer) {
      table.setActivePlayer(currentPlayer);
   }

   /**
    * Lays the person's cards and the table out from the model again, so that cards of a refused
    * move are back in place, and opens the turn.
    */
   @Override
   public void startExchange(final boolean pass, final boolean lastRound) {
      later(new Runnable() {
         @Override
         public void run() {
            setPlayerCards(0, model.getHandCards(0));
            setTableCards(model.getOpenTableCards());
            table.startTurn(pass, lastRound);
         }
      });
   }

   /**
    * Shows the final hands and the end-game dialog once the last move is shown; closing the dialog
    * continues.
    */
   @Override
   public void gameEnded(boolean reconnected) {
      later(new Runnable() {
         @Override
         public void run() {
            // Final hands and hand scores are passed for seats 0, 1 and 2, in that order.
            table.gameEnded(model.getFinalHand(0), model.getHandScore(0), model.getFinalHand(1),
                  model.getHandScore(1), model.getFinalHand(2), model.getHandScore(2));
            SchwimmenGameResult game = new SchwimmenGameResult(model);
            SchwimmenMatchResult match = new SchwimmenMatchResult(model);
            // Row 0 holds the column headings; row seat + 1 holds that seat's name, game score,
            // hand victory points and match score.
            String[][] rows = new String[SchwimmenRules.SEAT_COUNT + 1][];
            rows[0] = activity.getResources().getStringArray(R.array.end_game_columns);
            for (int seat = 0; seat < SchwimmenRules.SEAT_COUNT; seat++) {
               rows[seat + 1] = new String[] { names[seat], game.getScoreDisplay(seat),
                     String.valueOf(model.getHandVictoryPoints(seat)), match.getScoreDisplay(seat) };
            }
            // The second argument is true only when the model's stage is MATCH.
            endGameDialog = new EndGameDialog(activity, model.getStage() == Stage.MATCH, rows,
                  activity.getMatch().getRatingCalculators(), activity.getMatch().getRatings(),
                  new Runnable() {
                     @Override
                     public void run() {
                        delegate.continueGame();
                     }
                  });
            endGameDialog.show();
         }
      });
   }

   /**
    * Opens the hand once the move's animation has put its cards in place.
    */
   @Override
   public void openHand(final int seat) {
      later(new Runnable() {
         @Override
         public void run() {
            table.openHand(seat, new Cards(model.getFinalHand(seat)));
         }
      });
   }

   @Override
   public void showPass(int seat, boolean reveal, int score) {
      table.showPass(seat, reveal, score);
   }

   @Override
   public void setPlayerInfo(int seat, PlayerInfo playerInfo) {
      // The name is kept for the end-game rows and also shown on the hand's label.
      names[seat] = playerInfo.getName();
      table.getHand(seat).setPlayerName(names[seat]);
   }

   @Override
   public void clearLabelDetails(int seat) {
      table.clearLabelDetails(seat);
   }

   @Override
   public void dispose() {
      // Either dialog exists only if its queued step ran, hence the checks.
      if (acceptHandQuestion != null)
         acceptHandQuestion.dismiss();
      if (endGameDialog != null)
         endGameDialog.dismiss();
   }

   // moves executed, shown from the model as it is after them

   @Override
   public MoveResult moveAcceptHand(int seat, boolean accept) {
      // Only the person's own cards are refreshed here; for any seat's move the open table is
      // animated from the model.
      if (seat == 0)
         setPlayerCards(0, model.getHandCards(0));
      table.animateOpenTable(new Cards(model.getOpenTableCards()));
      // Every move* method returns SUCCESS: the viewer only shows moves and never refuses one.
      return MoveResult.SUCCESS;
   }

   @Override
   public MoveResult moveExchangeAll(int seat, boolean close) {
      // Passes the new table and hand cards, whether the seat has passed, and its hand score, all
      // read after the move.
      table.animateExchangeAll(seat, new Cards(model.getOpenTableCards()),
            new Cards(model.getHandCards(seat)), model.hasPassed(seat), model.getHandScore(seat));
      return MoveResult.SUCCESS;
   }

   @Override
   public MoveResult movePass(int seat) {
      table.showPass(seat, true, model.getHandScore(seat));
      return MoveResult.SUCCESS;
   }

   @Override
   public MoveResult moveSkip(int seat, boolean close) {
      table.animateSkip(seat, model.hasPassed(seat), model.getHandScore(seat));
      // the skip count starts again only when three skips dealt new table cards
      if (model.getSkipCount() == 0)
         table.animateNewDeal(new Cards(model.getOpenTableCards()));
      return MoveResult.SUCCESS;
   }

   @Override
   public MoveResult moveExchangeOne(int seat, int handIndex, Card handCard, int tableIndex,
         Card tableCard, boolean passAfter) {
      // The exchanged cards come from the move itself; only the pass state and the score are read
      // from the model.
      table.exchangeOne(seat, handIndex, handCard, tableIndex, tableCard, model.hasPassed(seat),
            model.getHandScore(seat));
      return MoveResult.SUCCESS;
   }

   // the person's actions on the table, with the cards looked up in the model

   @Override
   public boolean exchangeAll(boolean pass) {
      return delegate.exchangeAll(pass);
   }

   @Override
   public boolean exchangeSingle(int handIndex, int tableIndex, boolean pass) {
      // The table gives only indices, so the cards are looked up in the model at call time, hand 0
      // being the person's. The delegate's answer is returned unchanged.
      return delegate.exchangeSingle(handIndex, model.getHandCards(0).getCard(handIndex), tableIndex,
            model.getOpenTableCards().getCard(tableIndex), pass);
   }

   @Override
   public boolean pass() {
      return delegate.pass();
   }

   @Override
   public boolean skip(boolean close) {
      return delegate.skip(close);
   }
}
