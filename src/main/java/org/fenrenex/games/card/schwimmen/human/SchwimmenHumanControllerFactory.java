/*
 * Creates a new SchwimmenHumanController for each context it is given; the factory itself holds no
 * state.
 */
package org.fenrenex.games.card.schwimmen.human;

import org.fenrenex.game.controller.Controller;
import org.fenrenex.game.controller.client.ControllerContext;
import org.fenrenex.game.controller.client.ControllerFactory;

public class SchwimmenHumanControllerFactory implements ControllerFactory {

	public SchwimmenHumanControllerFactory() {
	}

	@Override
	public Controller createController(final ControllerContext context) {
		return new SchwimmenHumanController(context);
	}
}
