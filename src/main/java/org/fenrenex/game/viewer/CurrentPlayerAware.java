package org.fenrenex.game.viewer;

/**
 * A viewer that marks whose turn it is.
 */
public interface CurrentPlayerAware {

   void clearCurrentPlayer();

   void showCurrentPlayer(int currentPlayer);
}
