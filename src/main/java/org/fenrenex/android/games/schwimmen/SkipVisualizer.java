/*
 * Paints hint circles on a canvas around the table's direct-pass button, and also around the
 * pass-after button when highlightClose is set. The bounds are read from the table on every draw,
 * so the circles follow relayouts.
 */
package org.fenrenex.android.games.schwimmen;

import android.graphics.Canvas;

import org.fenrenex.android.play.HintView;
import org.fenrenex.android.play.HintVisualizer;

public class SkipVisualizer implements HintVisualizer {

  private final AndroidSchwimmenViewer viewer;

  private final boolean highlightClose;

  public SkipVisualizer(AndroidSchwimmenViewer viewer, boolean highlightClose) {
    this.viewer = viewer;
    this.highlightClose = highlightClose;
  }

  @Override
  public void onDraw(Canvas canvas) {
    SchwimmenTable table = viewer.getTable();
    HintView.drawCircle(viewer.getActivity(), canvas, table.getSkipButtonBounds());
    if (highlightClose) {
      HintView.drawCircle(viewer.getActivity(), canvas, table.getCloseButtonBounds());
    }
  }
}
