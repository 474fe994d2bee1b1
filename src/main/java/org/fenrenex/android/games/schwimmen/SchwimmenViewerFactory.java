/*
 * Builds the Android viewer for a Schwimmen game. Each createViewer call makes a new viewer from
 * the activity, the application's game preferences and the shared executor, hands it to the
 * activity and returns it.
 */
package org.fenrenex.android.games.schwimmen;

import org.fenrenex.android.activity.FenreNexActivity;
import org.fenrenex.android.option.GamePreferences;
import org.fenrenex.execute.ThrottledExecutor;
import org.fenrenex.game.PlayerInfo;
import org.fenrenex.game.viewer.Viewer;
import org.fenrenex.game.viewer.ViewerFactory;
import org.fenrenex.games.card.schwimmen.SchwimmenModel;

public class SchwimmenViewerFactory implements
      ViewerFactory<SchwimmenModel> {

   private final FenreNexActivity activity;

   private final ThrottledExecutor executor;

   public SchwimmenViewerFactory(FenreNexActivity activity,
         ThrottledExecutor executor) {
      this.activity = activity;
      this.executor = executor;
   }

   @Override
   public Viewer createViewer(SchwimmenModel modelView, int seat, PlayerInfo playerInfo) {
      // Preferences are fetched on every call, not at construction.
      GamePreferences preferences = activity.getGameApplication().getPreferences();
      AndroidSchwimmenViewer viewer = new AndroidSchwimmenViewer(activity, preferences, executor,
            modelView);
      activity.setViewer(viewer);
      return viewer;
   }
}
