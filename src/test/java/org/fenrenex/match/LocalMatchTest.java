/*
 * Plays whole local matches with robot players, using an executor that only queues steps in a
 * deque, so the test runs every step itself on its own thread, one at a time. The first test seeds
 * each seat's private generator and the hidden generator, drains the queue, continues after each
 * game, and counts finished games and refused moves through listeners until each variant reaches
 * its match end. The second test gives the match proxy viewers that record the cards shown for
 * each seat, puts the person at seat 1 and checks that only that seat's real hand is shown.
 */
package org.fenrenex.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.concurrent.Executor;

import org.fenrenex.card.Cards;
import org.fenrenex.game.PlayerInfo;
import org.fenrenex.game.lifecycle.GameAdapter;
import org.fenrenex.game.lifecycle.LifecycleAdapter;
import org.fenrenex.game.lifecycle.Stage;
import org.fenrenex.game.move.PlayerMove;
import org.fenrenex.game.viewer.Viewer;
import org.fenrenex.game.viewer.ViewerFactory;
import org.fenrenex.games.card.schwimmen.SchwimmenConfig;
import org.fenrenex.games.card.schwimmen.SchwimmenModel;
import org.fenrenex.games.card.schwimmen.SchwimmenVariant;
import org.fenrenex.games.card.schwimmen.human.SchwimmenViewer;
import org.fenrenex.util.SoftwareVersion;
import org.junit.Test;

public class LocalMatchTest {

   private final ArrayDeque<Runnable> steps = new ArrayDeque<Runnable>();

   /**
    * Queuing instead of running lets the loop below decide when each step runs and notice when no
    * work is left.
    */
   private final Executor executor = new Executor() {
      @Override
      public void execute(Runnable step) {
         steps.add(step);
      }
   };

   /**
    * Reset for each variant and counted by the lifecycle listener.
    */
   private int games;

   /**
    * Summed over all variants; the last assertion needs at least one refused robot move.
    */
   private int refusedMoves;

   @Test
   public void robotsPlayWholeMatchesInEachVariant() {
      for (SchwimmenVariant variant : SchwimmenVariant.values()) {
         LocalMatch match = new LocalMatch(new SchwimmenConfig(new SoftwareVersion("1.0")), variant, null, null, executor);
         SchwimmenModel model = (SchwimmenModel) match.getModel();
         // Fixed seeds for each seat and for the deal make the robots' play repeatable.
         for (int seat = 0; seat < 3; seat++)
            model.getPrivateModel(seat).getRandomGenerator().setSeed(seat);
         model.getHiddenModel().getRandomGenerator().setSeed(7);
         assertEquals("@Randy", match.getPlayers()[1].getName());
         assertEquals("@Sofie", match.getPlayers()[2].getName());
         match.subscribeLifecycleListener(new LifecycleAdapter() {
            @Override
            protected void gameEnded() {
               games++;
            }
         });
         match.subscribeGameListener(new GameAdapter() {
            @Override
            public void moveExecuted(PlayerMove move) {
               if (!move.isSuccessful())
                  refusedMoves++;
            }
         });
         games = 0;
         match.start();
         // An empty queue in the GAME stage means a game has finished, so continueGame starts the
         // next one; in the MATCH stage the queue stays empty and the loop ends.
         while (!steps.isEmpty()) {
            steps.poll().run();
            if (steps.isEmpty() && model.getStage() == Stage.GAME)
               match.continueGame();
         }
         assertEquals(Stage.MATCH, model.getStage());
         int best = Math.max(model.getTotalVictoryPoints(0), Math.max(model.getTotalVictoryPoints(1), model.getTotalVictoryPoints(2)));
         assertTrue(variant + ": " + best, best >= 100);
         // The stage counter's game number starts at 0, so the number of games played is one more.
         assertEquals(games, model.getPublicModel().getStageCounter().getGame() + 1);
         // the match result rates seat 0 once
         assertEquals(1, match.getRatings().get(match.getRatings().size() - 4).getSamples().size());
      }
      assertTrue(refusedMoves > 0);
   }

   @Test
   public void thePersonSeesTheOwnHandAtAnySeat() {
      final Cards[] shown = new Cards[3];
      ViewerFactory<Object> viewers = new ViewerFactory<Object>() {
         @Override
         public Viewer createViewer(Object model, int seat, PlayerInfo playerInfo) {
            // Every viewer call returns null; only setPlayerCards is recorded, its first argument
            // being the seat and its second the cards shown.
            return (Viewer) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { SchwimmenViewer.class },
                  new InvocationHandler() {
                     @Override
                     public Object invoke(Object proxy, Method method, Object[] args) {
                        if (method.getName().equals("setPlayerCards"))
                           shown[(Integer) args[0]] = (Cards) args[1];
                        return null;
                     }
                  });
         }
      };
      // Overriding getSeat places the person at seat 1 instead of the seat the match would choose.
      LocalMatch match = new LocalMatch(new SchwimmenConfig(new SoftwareVersion("1.0")), SchwimmenVariant.SCHNAUZ, viewers,
            new PlayerInfo("person"), executor) {
         @Override
         public int getSeat() {
            return 1;
         }
      };
      match.start();
      // A single queued step is enough for the deal to have been shown to the viewers.
      steps.poll().run();
      SchwimmenModel model = (SchwimmenModel) match.getModel();
      assertEquals(model.getHandCards(1), shown[1]);
      // Other seats show their final-hand record, which holds unknown cards during play.
      assertEquals(model.getFinalHand(0), shown[0]);
      assertEquals(model.getFinalHand(2), shown[2]);
   }
}
