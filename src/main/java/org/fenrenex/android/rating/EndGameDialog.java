/*
 * Builds a non-cancellable dialog that lays out the given rows as a table of text cells, then
 * lists one line per rating calculator whose rating is shown. The calculators and ratings lists
 * are paired by index, so ratings needs at least as many entries as calculators. The close button
 * dismisses the dialog and then runs onClose.
 */
package org.fenrenex.android.rating;

import java.util.List;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.fenrenex.android.games.schwimmen.R;
import org.fenrenex.game.rating.Rating;
import org.fenrenex.game.rating.RatingCalculator;

/**
 * Shows the result of a game, or of a match, as rows of text, and the person's ratings. The close
 * button runs onClose.
 */
public class EndGameDialog extends Dialog implements View.OnClickListener {

   private final Runnable onClose;

   public EndGameDialog(Context context, boolean matchEnded, String[][] rows,
         List<RatingCalculator> calculators, List<Rating> ratings, Runnable onClose) {
      super(context, android.R.style.Theme_DeviceDefault_Dialog);
      this.onClose = onClose;
      setTitle(matchEnded ? R.string.match_ended : R.string.game_ended);
      // Back presses do nothing, so the close button is the way on to onClose.
      setCancelable(false);
      setContentView(R.layout.g4a_end_game_dialog);
      TableLayout scores = (TableLayout) findViewById(R.id.g4a_scoreTable);
      for (String[] row : rows) {
         TableRow tableRow = new TableRow(context);
         for (String text : row) {
            TextView cell = new TextView(context);
            cell.setText(text);
            cell.setPadding(8, 4, 8, 4);
            tableRow.addView(cell);
         }
         scores.addView(tableRow);
      }
      StringBuilder text = new StringBuilder();
      // A calculator whose isShown refuses its rating adds no line; if none is shown, the text
      // stays empty.
      for (int i = 0; i < calculators.size(); i++) {
         RatingCalculator calculator = calculators.get(i);
         if (calculator.isShown(ratings.get(i)))
            text.append(calculator.getName()).append(": ").append(calculator.format(ratings.get(i))).append('\n');
      }
      ((TextView) findViewById(R.id.g4a_ratings)).setText(text);
      findViewById(R.id.g4a_closeButton).setOnClickListener(this);
   }

   @Override
   public void onClick(View view) {
      // The dialog is dismissed first, then onClose runs.
      dismiss();
      onClose.run();
   }
}
