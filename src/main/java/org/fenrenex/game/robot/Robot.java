package org.fenrenex.game.robot;

import org.fenrenex.game.move.Move;
import org.fenrenex.game.viewer.Viewer;

/**
 * A computer player: asked for its move whenever its seat may move.
 */
public interface Robot extends Viewer {

   Move getMove();
}
