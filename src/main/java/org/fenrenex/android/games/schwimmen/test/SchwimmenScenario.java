/*
 * Scripted steps for user-interface tests of the Schwimmen app, built on DroidScenario's wait,
 * click, text entry, touch and screenshot calls. createAccount walks the startup dialogs in a
 * fixed order, and each wait comes before the click that uses that dialog's button. The move
 * helpers act for seat 0, either by clicking the pass buttons or by dragging card sprites on the
 * table view. Subclasses call these helpers between waits for the game state they expect.
 */
package org.fenrenex.android.games.schwimmen.test;

import android.graphics.Point;

import org.fenrenex.android.card.CardSprite;
import org.fenrenex.android.games.schwimmen.AndroidSchwimmenViewer;
import org.fenrenex.android.games.schwimmen.R;
import org.fenrenex.android.games.schwimmen.SchwimmenTable;
import org.fenrenex.android.login.CreateAccountDialog;
import org.fenrenex.android.login.SelectLoginDialog;
import org.fenrenex.android.option.GameSettingsDialog;
import org.fenrenex.android.sprite.Sprite;
import org.fenrenex.android.test.DroidScenario;
import org.fenrenex.android.view.HelpDialog;

public abstract class SchwimmenScenario extends DroidScenario
{

	/**
	 * Create an account, name testplayer, password testpwd
	 */
	public void createAccount()
	{
		System.err.println("Waiting for HelpDialog");
		this.waitForDialog(HelpDialog.class);
		this.checkScreenshot("help");
		// send close button
		System.err.println("Pressing close button");
		click(R.id.g4a_closeButton);
		System.err.println("Waiting for GameSettingsDialog");
		waitForDialog(GameSettingsDialog.class);
		// send accept button
		System.err.println("Pressing accept button");
		click(R.id.g4a_acceptButton);
		// wait for login dialog
		System.err.println("Waiting for SelectLoginDialog");
		waitForDialog(SelectLoginDialog.class);
		// send create new account button
		this.checkScreenshot("select-login");
		this.click(R.id.g4a_selectLoginNew);
		// wait for create account dialog
		this.waitForDialog(CreateAccountDialog.class);
		this.enterText(R.id.g4a_createAccountName, "testplayer");
		this.enterText(R.id.g4a_createAccountPassword, "testpwd");
		// send create account button
		this.checkScreenshot("create-account");
		this.click(R.id.g4a_createButton);
	}
	
	public void acceptHand(boolean accept)
	{
		System.err.println("acceptHand: " + accept);
		// answer the accept-hand question
		AndroidSchwimmenViewer viewer = (AndroidSchwimmenViewer)getViewer();
		waitForQuestion(viewer.getAcceptHandQuestion());
		answerQuestion(accept ? 0 : 1);
	}

	public void exchangeCard(int handCardIndex, int tableCardIndex)
	{
		// Hand sprites are read for seat 0. The drag runs down, move and up from the hand card's
		// center to the table card's center, so exchangeCard(2, 2) moves the third hand card onto
		// the third table card.
		SchwimmenTable table = ((AndroidSchwimmenViewer)getViewer()).getTable();
		CardSprite tableCard = table.getTableSprite(tableCardIndex);
		CardSprite handCard = table.getHandSprite(0, handCardIndex);
		System.err.println("exchangeCard: " + handCard.getCard() + " for " + tableCard.getCard());
		// move card from hand to table cards
		Point handPos = handCard.getCenter();
		Point tablePos = tableCard.getCenter();
		touchDown(table, handPos);
		touchMove(table, tablePos);
		touchUp(table, tablePos);
	}
	
	public void exchangeAll()
	{
		System.err.println("exchangeAll");
		SchwimmenTable table = ((AndroidSchwimmenViewer)getViewer()).getTable();
		// The drag runs the other way from exchangeCard: from the middle table card onto the
		// middle hand card, which is the gesture this helper uses to exchange all cards.
		Sprite tableCard = table.getTableSprite(1);
		Sprite handCard = table.getHandSprite(0, 1);
		// move card from table to hand cards
		Point tablePos = tableCard.getCenter();
		Point handPos = handCard.getCenter();
		touchDown(table, tablePos);
		touchMove(table, handPos);
		touchUp(table, handPos);
	}
	
	public void passAfter()
	{
		System.err.println("passAfter");
		click(R.id.pass_after_button);
	}
	
	public void passDirect()
	{
		System.err.println("passDirect");
		click(R.id.pass_direct_button);
	}
	
	/**
	 * skip presses the same button as passDirect.
	 */
	public void skip()
	{
		System.err.println("skip");
		click(R.id.pass_direct_button);
	}
	
	/**
	 * close presses the same button as passAfter, so PlayGameScenario's close-then-skip is two
	 * different button presses.
	 */
	public void close()
	{
		System.err.println("close");
		click(R.id.pass_after_button);
	}
	
}
