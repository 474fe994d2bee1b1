/*
 * Game options that hold only the chosen SchwimmenVariant, which SchwimmenModel.getVariant reads
 * back.
 */
package org.fenrenex.games.card.schwimmen;

import org.fenrenex.game.option.VariantOptions;

public class SchwimmenOptions extends VariantOptions<SchwimmenVariant> {

   private static final long serialVersionUID = 5769818339670286982L;

}
