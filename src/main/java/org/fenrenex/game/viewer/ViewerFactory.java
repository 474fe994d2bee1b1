/*
 * Builds the viewer that shows the model to one seat.
 */
package org.fenrenex.game.viewer;

import org.fenrenex.game.PlayerInfo;

public interface ViewerFactory<M> {

   Viewer createViewer(M model, int seat, PlayerInfo playerInfo);
}
