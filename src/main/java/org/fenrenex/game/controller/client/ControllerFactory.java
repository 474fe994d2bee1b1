/*
 * Creates a controller from the given seat's context.
 */
package org.fenrenex.game.controller.client;

import org.fenrenex.game.controller.Controller;

public interface ControllerFactory {

   Controller createController(ControllerContext context);
}
