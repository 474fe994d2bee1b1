/*
 * Connects one human player's viewer to the game context. The constructor builds the rules over
 * the model, subscribes game and lifecycle listeners, and installs a delegate that turns viewer
 * actions into submitted moves. It then draws whatever state the model already holds. Game events
 * choose which prompt the viewer shows, and lifecycle events redraw cards, the current player and
 * pass markers. The passed array records which seats' passes have already been shown, and dispose
 * cancels the subscriptions before releasing the player manager, viewer and context.
 */
package org.fenrenex.games.card.schwimmen.human;

import org.fenrenex.card.Card;
import org.fenrenex.event.SubscriptionManager;
import org.fenrenex.game.PlayerInfo;
import org.fenrenex.game.controller.Controller;
import org.fenrenex.game.controller.client.ControllerContext;
import org.fenrenex.game.controller.client.PlayerManager;
import org.fenrenex.game.lifecycle.GameAdapter;
import org.fenrenex.game.lifecycle.LifecycleAdapter;
import org.fenrenex.game.lifecycle.Stage;
import org.fenrenex.game.move.PlayerMove;
import org.fenrenex.games.card.schwimmen.SchwimmenModel;
import org.fenrenex.games.card.schwimmen.SchwimmenRules;
import org.fenrenex.games.card.schwimmen.move.AcceptHand;
import org.fenrenex.games.card.schwimmen.move.ExchangeAll;
import org.fenrenex.games.card.schwimmen.move.ExchangeSingle;
import org.fenrenex.games.card.schwimmen.move.Pass;
import org.fenrenex.games.card.schwimmen.move.Skip;

public class SchwimmenHumanController implements Controller {

	private final ControllerContext context;

	private final PlayerManager playerManager;
	
	private final SchwimmenRules rules;
	
	/**
	 * Per-seat flags set once that seat's pass has been shown through showPass. checkPass sets
	 * them, and gameStarted clears them.
	 */
	private final boolean[] passed;
	
	/**
	 * Collects every listener subscription so dispose can cancel them together.
	 */
	private final SubscriptionManager subscriptionManager;

	public SchwimmenHumanController(ControllerContext context) {
		this.context = context;
		// Forwards player info straight to the viewer for the given seat.
		this.playerManager = new PlayerManager(context) {
			@Override
			public void setPlayer(int seat, PlayerInfo playerInfo) {
				getViewer().setPlayerInfo(seat, playerInfo);
			}
		};
		// rules and passed must exist before initializeViewer runs, because it can reach
		// gameStarted and checkPass, which read both.
		this.rules = new SchwimmenRules(getModel());
		this.passed = new boolean[SchwimmenRules.SEAT_COUNT];
		this.subscriptionManager = new SubscriptionManager();
		manageInitiative(context);
		manageUserActions(context);
		manageLifeCycle(context);
		initializeViewer();
	}

	@Override
	public ControllerContext getControllerContext() {
		return context;
	}

	@Override
	public SchwimmenViewer getViewer() {
		return (SchwimmenViewer) context.getViewer();
	}

	SchwimmenModel getModel() {
		return (SchwimmenModel) context.getModel();
	}

	SchwimmenRules getRules() {
		return rules;
	}

	private void manageInitiative(final ControllerContext context) {
		subscriptionManager.add(context.subscribeGameListener(new GameAdapter() {
			
			@Override
			public void moveAllowed() {
				final SchwimmenViewer viewer = getViewer();
				if (getModel().isAcceptStage()) {
					viewer.startAcceptHand();
				} else {
					final SchwimmenRules rules = getRules();
					final int seat = context.getSeat();
					viewer.startExchange(rules.canPass(seat) || rules.canSkip(seat), rules.isLastTurn());
				}
			}
			
			@Override
			public void moveExecuted(PlayerMove move) {
				// A failed move is only logged to standard error; the viewer is not changed.
				if (!move.isSuccessful())
					System.err.println("Warning, move failed: " + move);
			}
			
			@Override
			public void playSuspended() {
				// Any suspension notice raises a RuntimeException out of this listener.
				throw new RuntimeException("play suspended?");
			}
		}));
	}

	private void manageUserActions(final ControllerContext context) {
		// Each move action is submitted only when the context allows a move and the stage or rules
		// fit. It returns true only when a move was sent. resumePlay and continueGame are
		// forwarded without checks.
		SchwimmenViewer.Delegate delegate = new SchwimmenViewer.Delegate() {

			@Override
			public boolean acceptHand(boolean accept) {
				if (context.isMoveAllowed() && getModel().isAcceptStage()) {
					context.submitMove(new AcceptHand(accept));
					return true;
				}
				return false;
			}

			@Override
			public boolean exchangeAll(boolean close) {
				if (context.isMoveAllowed() && !getModel().isAcceptStage()) {
					context.submitMove(new ExchangeAll(close));
					return true;
				}
				return false;
			}

			@Override
			public boolean pass() {
				// Pass and skip are gated by the rules for this seat rather than by the stage.
				if (context.isMoveAllowed() && getRules().canPass(context.getSeat())) {
					context.submitMove(new Pass());
					return true;
				}
				return false;
			}

			@Override
			public boolean skip(boolean close) {
				if (context.isMoveAllowed() && getRules().canSkip(context.getSeat())) {
					context.submitMove(new Skip(close));
					return true;
				}
				return false;
			}

			@Override
			public boolean exchangeSingle(int handIndex, Card handCard, int tableIndex, Card tableCard, boolean passAfter) {
				if (context.isMoveAllowed() &&!getModel().isAcceptStage()) {
					context.submitMove(new ExchangeSingle(handIndex, handCard, tableIndex, tableCard, passAfter));
					return true;
				}
				return false;
			}

			@Override
			public void resumePlay() {
				context.resumePlay();
			}

			@Override
			public void continueGame() {
				context.continueGame();
			}
		};
		getViewer().setDelegate(delegate);
	}

	private void manageLifeCycle(final ControllerContext context) {
		subscriptionManager.add(context.subscribeLifecycleListener(new LifecycleAdapter() {
			@Override
			protected void gameStarted() {
				SchwimmenHumanController.this.gameStarted();
			}
			
			@Override
			protected void gameEnded() {
				SchwimmenHumanController.this.gameEnded();
			}
			
			@Override
			protected void moveStarted() {
				SchwimmenHumanController.this.moveStarted();
			}
			
			@Override
			protected void moveEnded() {
				SchwimmenHumanController.this.moveEnded();
			}
		}));
	}

	/**
	 * Draws the table and hands and clears every label and pass flag. checkPass(-1) then matches
	 * no seat, so each seat the model already reports as passed is shown, for example when the
	 * viewer is built mid-game.
	 */
	void gameStarted() {
		final SchwimmenModel model = getModel();
		final SchwimmenViewer viewer = getViewer();
		
		viewer.setTableCards(model.getOpenTableCards());
		// This player's seat gets its hand cards, while the other two are filled from getFinalHand.
		final int mySeat = context.getSeat();
		viewer.setPlayerCards(mySeat, model.getHandCards(mySeat));
		viewer.setPlayerCards((mySeat + 1) % SchwimmenRules.SEAT_COUNT, model.getFinalHand((mySeat + 1) % SchwimmenRules.SEAT_COUNT));
		viewer.setPlayerCards((mySeat + 2) % SchwimmenRules.SEAT_COUNT, model.getFinalHand((mySeat + 2) % SchwimmenRules.SEAT_COUNT));
		for (int seat = 0; seat < SchwimmenRules.SEAT_COUNT; ++seat) {
			viewer.clearLabelDetails(seat);
			passed[seat] = false;
		}
		checkPass(-1);
	}

	void gameEnded() {
		getViewer().gameEnded(false);
	}

	/**
	 * Replays the last move onto the viewer by passing the viewer as the move handler, then
	 * updates pass markers for the other seats.
	 */
	void moveEnded() {
		final SchwimmenModel model = getModel();
		final PlayerMove move = model.getLastMove();
		final int seat = move.getSeat();
		move.getMove().handle(seat, getViewer());
		// The mover is excluded here, so its passed flag stays false and a later checkPass call
		// can still show its pass.
		checkPass(seat);
		// A mover that has passed with a hand score of 310 or more has its hand opened.
		if (model.hasPassed(seat) && model.getHandScore(seat) >= 310) {
			getViewer().openHand(seat);
		}
	}

	/**
	 * For each seat other than moved that the model reports as passed and that is not yet marked,
	 * this shows the pass with its score, opens the hand at 310 or more, and marks it. For
	 * example, with moved=1, an unmarked passed seat 0 is shown once and then stays marked.
	 */
	public void checkPass(int moved) {
		SchwimmenModel model = getModel();
		SchwimmenViewer viewer = getViewer();
		for (int seat = 0; seat < SchwimmenRules.SEAT_COUNT; ++seat) {
			if ((seat != moved) && !passed[seat] && model.hasPassed(seat)) {
				int handScore = model.getHandScore(seat);
				viewer.showPass(seat, true, handScore);
				if (handScore >= 310) {
					viewer.openHand(seat);
				}
				passed[seat] = true;
			}
		}
	}
	
	void moveStarted() {
		final SchwimmenModel model = getModel();
		getViewer().showCurrentPlayer(model.getCurrentPlayer());
	}

	@Override
	public void dispose() {
		subscriptionManager.cancelSubscriptions();
		playerManager.dispose();
		getViewer().dispose();
		context.dispose();
	}
	
	/**
	 * Stage NONE draws nothing. Stage GAME shows every seat's final hand and calls gameEnded with
	 * true. Any other stage reruns gameStarted and highlights the current player.
	 */
	private void initializeViewer() {
		final SchwimmenModel model = getModel();
		final SchwimmenViewer viewer = getViewer();
		if (model.getStage() == Stage.NONE) {
			// Nothing to show yet
		} else if (model.getStage() == Stage.GAME) {
				for (int seat = 0; seat < SchwimmenRules.SEAT_COUNT; ++seat) {
					viewer.setPlayerCards(seat, model.getFinalHand(seat));
				}
				viewer.gameEnded(true);
		} else {
			// Some play stage
			gameStarted();
			viewer.showCurrentPlayer(model.getCurrentPlayer());
		}
	}
}
