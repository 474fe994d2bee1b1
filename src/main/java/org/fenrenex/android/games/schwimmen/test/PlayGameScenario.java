package org.fenrenex.android.games.schwimmen.test;

import org.fenrenex.android.R;
import org.fenrenex.android.option.GamePreferences;
import org.fenrenex.android.rating.EndGameDialog;
import org.fenrenex.game.test.GameAction;

public class PlayGameScenario extends SchwimmenScenario
{
	@Override
	public void run()
    {
		// setup preferences
		GamePreferences prefs = getPreferences();
		// Fast animation and no delay between moves keep the scenario short.
		prefs.setAnimationSpeed(9);
		prefs.setGameDelay(0);
		// close help dialog and create account
		createAccount();
		// wait for the game to start
		this.waitForGame();
		this.checkScreenshot("game-start");
		// Answer index 0 accepts the dealt hand.
		this.acceptHand(true);
		this.waitMove();
		// close, skip and wait for the end game dialog
		this.close();
		this.skip();
		// Each of the three games ends at the EndGameDialog; closing it and waiting for CONTINUE
		// starts the next game.
		this.waitForDialog(EndGameDialog.class);
		this.checkScreenshot("end-game-1");
		this.click(R.id.g4a_closeButton);
		this.waitForDialogDismiss();
		this.waitForInitiative(GameAction.CONTINUE);
		this.waitMove();
		// close and exchange all cards
		this.close();
		this.exchangeAll();
		this.waitForDialog(EndGameDialog.class);
		this.checkScreenshot("end-game-2");
		this.click(R.id.g4a_closeButton);
		this.waitForDialogDismiss();
		this.waitForInitiative(GameAction.CONTINUE);
		this.waitMove();
		// pass after exchanging one card
		this.passAfter();
		// Exchanges hand card 2 with table card 2.
		this.exchangeCard(2, 2);
		this.waitForDialog(EndGameDialog.class);
		this.checkScreenshot("end-game-3");
		this.click(R.id.g4a_closeButton);
		this.waitForDialogDismiss();
		this.waitForInitiative(GameAction.CONTINUE);
		this.waitMove();
		this.acceptHand(false);
		this.waitMove();
	}
}
