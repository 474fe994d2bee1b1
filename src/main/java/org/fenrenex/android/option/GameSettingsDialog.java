/*
 * Shows the config's variants as radio buttons in a dialog that can't be cancelled, and on accept
 * passes the checked variant to the listener.
 */
package org.fenrenex.android.option;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.fenrenex.android.games.schwimmen.R;
import org.fenrenex.game.GameVariant;
import org.fenrenex.game.config.AbstractGameConfig;

/**
 * Offers the config's variants, its default selected; accepting hands the chosen one on.
 */
public class GameSettingsDialog extends Dialog implements View.OnClickListener {

   public interface Listener {
      void settingsAccepted(GameVariant variant);
   }

   private final Listener listener;

   private final RadioGroup variants;

   public GameSettingsDialog(Context context, AbstractGameConfig config, Listener listener) {
      super(context, android.R.style.Theme_DeviceDefault_Dialog);
      this.listener = listener;
      setTitle(R.string.game_settings);
      setCancelable(false);
      setContentView(R.layout.g4a_game_settings_dialog);
      variants = (RadioGroup) findViewById(R.id.g4a_variantGroup);
      for (GameVariant variant : config.getVariants()) {
         RadioButton button = new RadioButton(context);
         // Each button needs an id so the group can check it and report it back; the variant
         // itself is carried in the tag for onClick.
         button.setId(View.generateViewId());
         button.setText(variant.toString());
         button.setTag(variant);
         variants.addView(button);
         // Compared by identity, so the default must be the same object that getVariants returns.
         if (variant == config.getDefaultVariant())
            variants.check(button.getId());
      }
      findViewById(R.id.g4a_acceptButton).setOnClickListener(this);
   }

   @Override
   public void onClick(View view) {
      // The dialog closes before the listener runs, so the match it starts begins with the dialog
      // gone.
      dismiss();
      listener.settingsAccepted((GameVariant) findViewById(variants.getCheckedRadioButtonId()).getTag());
   }
}
