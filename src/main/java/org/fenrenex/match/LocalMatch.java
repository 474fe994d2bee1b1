/*
 * Drives a local match as a chain of steps on the executor. start runs startMatch, which opens a
 * game. nextStep then finds the first seat that may move and asks it: a robot through a scheduled
 * getMove, the person by setting moveAllowed and telling game listeners. An executed move leads
 * back to nextStep, while a refused one asks the same seat again. When the model leaves the MOVE
 * stage the game ends and seat 0 is rated, and play waits until continueGame schedules the next
 * game or match. The game, the viewer and every robot share one model, and its stage decides each
 * branch.
 */
package org.fenrenex.match;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

import org.fenrenex.event.Subscription;
import org.fenrenex.game.AbstractGame;
import org.fenrenex.game.GameFactory;
import org.fenrenex.game.GameVariant;
import org.fenrenex.game.PlayerInfo;
import org.fenrenex.game.config.AbstractGameConfig;
import org.fenrenex.game.controller.Controller;
import org.fenrenex.game.controller.client.ControllerContext;
import org.fenrenex.game.lifecycle.GameListener;
import org.fenrenex.game.lifecycle.LifecycleListener;
import org.fenrenex.game.lifecycle.Stage;
import org.fenrenex.game.model.GameModelImpl;
import org.fenrenex.game.option.GameOptions;
import org.fenrenex.game.move.Move;
import org.fenrenex.game.move.MoveResult;
import org.fenrenex.game.move.PlayerMove;
import org.fenrenex.game.rating.ContestResult;
import org.fenrenex.game.rating.Rating;
import org.fenrenex.game.rating.RatingCalculator;
import org.fenrenex.game.rating.ResultCalculator;
import org.fenrenex.game.robot.Robot;
import org.fenrenex.game.robot.RobotRegister;
import org.fenrenex.game.viewer.Viewer;
import org.fenrenex.game.viewer.ViewerFactory;

/**
 * Plays matches on this device: the person at seat 0, through the config's human controller and
 * the given viewer factory, and the config's robots, in the order of their registration, at the
 * other seats (at every seat when there is no viewer factory). Every step runs on the executor.
 * Seat 0 is rated at each game and match end.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class LocalMatch implements ControllerContext {

   public static final int HUMAN_SEAT = 0;

   private final Executor executor;

   private final GameModelImpl model;

   private final AbstractGame game;

   private final ResultCalculator gameCalculator;

   private final ResultCalculator matchCalculator;

   private final PlayerInfo[] players;

   private final Robot[] robots;

   private final List<RatingCalculator> ratingCalculators;

   // There is one Rating per calculator, at the same index; rate walks both lists together.
   private final List<Rating> ratings = new ArrayList<Rating>();

   // Copy-on-write lists let a listener cancel its subscription while an event is being delivered,
   // without breaking the delivery loop.
   private final List<GameListener> gameListeners = new CopyOnWriteArrayList<GameListener>();

   private final List<LifecycleListener> lifecycleListeners = new CopyOnWriteArrayList<LifecycleListener>();

   private Viewer viewer;

   private Controller controller;

   // Set when the person's seat is asked for a move, and cleared by submitMove.
   private boolean moveAllowed;

   // Once this is set, play and continueGame return without acting, so queued steps stop.
   private boolean disposed;

   public LocalMatch(AbstractGameConfig config, GameVariant variant, ViewerFactory humanViewerFactory,
         PlayerInfo human, Executor executor) {
      this.executor = executor;
      GameFactory factory = config.createGameFactory();
      GameOptions options = config.createOptions(variant);
      model = factory.createModel(options);
      // The options are also stored on the model, where getGameOptions reads them.
      model.setGameOptions(options);
      game = factory.createGame(model);
      gameCalculator = factory.createResultCalculator(Stage.GAME);
      matchCalculator = factory.createResultCalculator(Stage.MATCH);
      RobotRegister register = config.createRobotRegister();
      List<String> names = register.getNames();
      List<ViewerFactory> factories = register.getFactories();
      // The seat count comes from the variant; robots stays null at the person's seat.
      players = new PlayerInfo[variant.getSeatCount()];
      robots = new Robot[players.length];
      for (int seat = 0; seat < players.length; seat++) {
         if (seat == HUMAN_SEAT && humanViewerFactory != null) {
            players[seat] = human;
         } else {
            // seat 1 gets the first robot, seat 2 the second, and so on round
            int index = (seat + names.size() - 1) % names.size();
            // With three robots, seat 1 takes index (1 + 3 - 1) % 3 = 0 and seat 2 takes index 1.
            // Seat 0, seated by a robot when there is no viewer factory, takes index 2, the last
            // one. The register needs at least one robot, because a remainder by zero throws
            // ArithmeticException.
            players[seat] = new PlayerInfo(names.get(index));
            // Each robot is built by its factory as a viewer of the shared model and then cast, so
            // every factory in the register must return a Robot.
            robots[seat] = (Robot) factories.get(index).createViewer(model, seat, players[seat]);
         }
      }
      ratingCalculators = config.createRatingCalculators(variant, false);
      for (int i = 0; i < ratingCalculators.size(); i++)
         ratings.add(new Rating());
      // Without a viewer factory there is no viewer and no controller: getViewer returns null and
      // dispose has no controller to close.
      if (humanViewerFactory != null) {
         viewer = humanViewerFactory.createViewer(model, HUMAN_SEAT, human);
         // The controller receives this match as its ControllerContext, which offers it submitMove
         // and isMoveAllowed.
         controller = config.createHumanControllerFactory().createController(this);
      }
   }

   // Returns at once; the match opens in a step on the executor.
   public void start() {
      executor.execute(new Runnable() {
         @Override
         public void run() {
            startMatch();
         }
      });
   }

   private void startMatch() {
      // The game resets its match state before listeners hear of the match start, and the first
      // game follows in the same step.
      game.startMatch();
      fire(true, Stage.MATCH);
      startGame();
   }

   private void startGame() {
      game.startGame();
      fire(true, Stage.GAME);
      nextStep();
   }

   /**
    * Asks the seat whose turn it is for its move, or ends the game.
    */
   private void nextStep() {
      // The game sets the stage; any stage other than MOVE after a start or a move means the game,
      // and perhaps the match, is over.
      if (model.getStage() != Stage.MOVE) {
         gameEnded();
         return;
      }
      // The first seat from 0 that canMove gets the turn; the MOVE start event fires before that
      // seat is asked.
      int seat = 0;
      while (!model.canMove(seat))
         seat++;
      fire(true, Stage.MOVE);
      askMove(seat);
   }

   private void askMove(final int seat) {
      // A null robot marks the person's seat, and the chain stops here until submitMove schedules
      // the next step.
      if (robots[seat] == null) {
         moveAllowed = true;
         for (GameListener listener : gameListeners)
            listener.moveAllowed();
         return;
      }
      // The robot is asked in a step of its own on the executor, and its move goes through play
      // just like the person's.
      executor.execute(new Runnable() {
         @Override
         public void run() {
            play(seat, robots[seat].getMove());
         }
      });
   }

   private void play(int seat, Move move) {
      // A step queued before dispose does nothing.
      if (disposed)
         return;
      MoveResult result = game.executeMove(seat, move);
      // On success the game has recorded the move in the model, so listeners receive that record;
      // a refused move is wrapped here together with its failing result, so listeners can show the
      // refusal.
      PlayerMove playerMove = result.isSuccessful() ? model.getLastMove()
            : new PlayerMove(seat, move, result);
      for (GameListener listener : gameListeners)
         listener.moveExecuted(playerMove);
      if (result.isSuccessful()) {
         // The MOVE end event fires before the next seat is asked, so listeners see the steps in
         // order.
         fire(false, Stage.MOVE);
         nextStep();
      } else {
         // After a refusal the same seat moves again: a robot is asked anew, and the person is
         // allowed to move again.
         askMove(seat);
      }
   }

   private void gameEnded() {
      // After the last game of a match the model's stage is MATCH; after any other game it is
      // GAME.
      boolean matchEnded = model.getStage() == Stage.MATCH;
      // The game result is rated every time, and the match result too when the match is over,
      // after the game result; the end events follow the same order, GAME and then MATCH.
      rate(gameCalculator, false);
      if (matchEnded)
         rate(matchCalculator, true);
      fire(false, Stage.GAME);
      if (matchEnded)
         fire(false, Stage.MATCH);
   }

   private void rate(ResultCalculator calculator, boolean match) {
      ContestResult result = calculator.calculateResult(model);
      // Local play has no other results, so duplicate ratings, which need them, add no sample.
      List<ContestResult> otherResults = Collections.emptyList();
      for (int i = 0; i < ratings.size(); i++) {
         // The returned flags are not used here, because each calculator changes its Rating in
         // place.
         if (match)
            ratingCalculators.get(i).updateRatingAfterMatch(ratings.get(i), result, otherResults);
         else
            ratingCalculators.get(i).updateRatingAfterGame(ratings.get(i), result, otherResults);
      }
   }

   private void fire(boolean started, Stage stage) {
      for (LifecycleListener listener : lifecycleListeners) {
         if (started)
            listener.stageStarted(stage);
         else
            listener.stageEnded(stage);
      }
   }

   public List<RatingCalculator> getRatingCalculators() {
      return ratingCalculators;
   }

   public List<Rating> getRatings() {
      return ratings;
   }

   @Override
   public Viewer getViewer() {
      return viewer;
   }

   @Override
   public GameModelImpl<?, ?, ?> getModel() {
      return model;
   }

   @Override
   public int getSeat() {
      return HUMAN_SEAT;
   }

   @Override
   public PlayerInfo[] getPlayers() {
      return players;
   }

   @Override
   public boolean isMoveAllowed() {
      // This is also false after dispose, so no move is offered on an ended match.
      return moveAllowed && !disposed;
   }

   @Override
   public void submitMove(final Move move) {
      // The flag is cleared before the step is queued, so isMoveAllowed reads false while the move
      // waits on the executor.
      moveAllowed = false;
      executor.execute(new Runnable() {
         @Override
         public void run() {
            play(HUMAN_SEAT, move);
         }
      });
   }

   /**
    * Local play is never suspended, so there is nothing to resume.
    */
   @Override
   public void resumePlay() {
   }

   /**
    * Deals the next game after a game end, or starts a new match after a match end.
    */
   @Override
   public void continueGame() {
      executor.execute(new Runnable() {
         @Override
         public void run() {
            if (disposed)
               return;
            // The stage left by gameEnded decides what happens: MATCH starts a new match, GAME
            // deals the next game, and any other stage, such as a call during MOVE, does nothing.
            if (model.getStage() == Stage.MATCH)
               startMatch();
            else if (model.getStage() == Stage.GAME)
               startGame();
         }
      });
   }

   @Override
   public Subscription subscribeGameListener(GameListener listener) {
      return subscribe(gameListeners, listener);
   }

   @Override
   public Subscription subscribeLifecycleListener(LifecycleListener listener) {
      return subscribe(lifecycleListeners, listener);
   }

   // Adds the listener and returns a handle whose cancel removes it again; subscribing the same
   // listener twice adds it twice, and each cancel removes one entry.
   private static <L> Subscription subscribe(final List<L> listeners, final L listener) {
      listeners.add(listener);
      return new Subscription() {
         @Override
         public void cancel() {
            listeners.remove(listener);
         }
      };
   }

   /**
    * Ends play: no further step runs, and the robots and the human controller are disposed.
    */
   @Override
   public void dispose() {
      // A second call returns at once.
      if (disposed)
         return;
      disposed = true;
      // The person's seat holds no robot, hence the null check.
      for (Robot robot : robots) {
         if (robot != null)
            robot.dispose();
      }
      if (controller != null)
         controller.dispose();
   }
}
