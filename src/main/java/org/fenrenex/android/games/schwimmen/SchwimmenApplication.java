/*
 * Supplies the Schwimmen config and the viewer factory to the shared activity code.
 */
package org.fenrenex.android.games.schwimmen;

import org.fenrenex.android.activity.FenreNexActivity;
import org.fenrenex.android.activity.FenreNexApplication;
import org.fenrenex.execute.ThrottledExecutor;
import org.fenrenex.game.config.AbstractGameConfig;
import org.fenrenex.game.viewer.ViewerFactory;
import org.fenrenex.games.card.schwimmen.SchwimmenConfig;
import org.fenrenex.util.SoftwareVersion;

/**
 * The game's application: its config and the viewer factory of the table.
 */
public class SchwimmenApplication extends FenreNexApplication {

   private SchwimmenConfig config;

   @Override
   public AbstractGameConfig getConfig() {
      // Built on the first request and then cached, so every caller gets the same config object.
      if (config == null)
         config = new SchwimmenConfig(new SoftwareVersion("1.0"));
      return config;
   }

   @Override
   public ViewerFactory<?> createViewerFactory(FenreNexActivity activity, ThrottledExecutor executor) {
      // Each call builds a new factory tied to this activity and executor.
      return new SchwimmenViewerFactory(activity, executor);
   }
}
