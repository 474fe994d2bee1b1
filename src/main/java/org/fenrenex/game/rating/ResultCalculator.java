package org.fenrenex.game.rating;

/**
 * Turns a game model at a game end or match end into a ContestResult.
 */
public interface ResultCalculator<M> {

   ContestResult calculateResult(M gameModel);
}
