package org.fenrenex.game;

import org.fenrenex.game.lifecycle.Stage;
import org.fenrenex.game.model.GameModelImpl;
import org.fenrenex.game.option.GameOptions;
import org.fenrenex.game.rating.ResultCalculator;

public interface GameFactory<G extends AbstractGame<M>, M extends GameModelImpl<?, ?, ?>> {

   G createGame(M model);

   M createModel(GameOptions options);

   /**
    * The calculator of the result at the end of the given stage (GAME or MATCH), or null.
    */
   ResultCalculator<M> createResultCalculator(Stage stage);
}
