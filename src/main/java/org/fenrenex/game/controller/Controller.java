package org.fenrenex.game.controller;

import org.fenrenex.game.controller.client.ControllerContext;
import org.fenrenex.game.viewer.Viewer;

/**
 * Joins a seat's viewer to the play it takes part in.
 */
public interface Controller {

   ControllerContext getControllerContext();

   Viewer getViewer();

   void dispose();
}
