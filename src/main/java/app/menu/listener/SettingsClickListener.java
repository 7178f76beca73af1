/*
 * Opens the settings dialog from the home menu. After the usual disable, sound and menu close, it
 * builds a new full-screen, transparent dialog from dialog_ayar and sets three switches from the
 * stored sound, vibration and night-mode flags. It then attaches listeners that handle changes,
 * with the close icon wired to CloseDialogClickListener. Any exception during setup is logged, and
 * the dialog may then be left only partly set up.
 */
package app.menu.listener;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.lorrirex.oyun.kimbusporcu.R;
import com.lorrirex.oyun.kimbusporcu.sayfa.SyfAnasayfa;

public class SettingsClickListener implements View.OnClickListener {
    public final SyfAnasayfa home;
    public final Dialog dialog;
    public final TextView view;

    public SettingsClickListener(SyfAnasayfa home, TextView view, Dialog dialog) {
        this.home = home;
        this.view = view;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        home.utils.disableViewTemporarily(this.view, 300);
        home.soundPlayer.playClickSound(home.context);
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        try {
            // A new dialog is built on every tap; none is reused.
            Dialog settingsDialog = new Dialog(home.context, R.style.AppTheme_dialogSlideAnim);
            settingsDialog.setContentView(R.layout.dialog_ayar);
            ImageView closeButton = (ImageView) settingsDialog.findViewById(R.id.ivDialogKapat);
            Switch soundSwitch = (Switch) settingsDialog.findViewById(R.id.swDialogAyarSes);
            Switch vibrationSwitch = (Switch) settingsDialog.findViewById(R.id.swDialogAyarTitresim);
            Switch nightModeSwitch = (Switch) settingsDialog.findViewById(R.id.swDialogAyarGeceModu);
            // Tam ekran, şeffaf arka planlı pencere
            settingsDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            settingsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            settingsDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Back presses and outside taps do not close it, which leaves the close icon as the
            // only way out.
            settingsDialog.setCancelable(false);
            settingsDialog.show();
            // The switch states are set before their listeners are attached, so loading the stored
            // values does not fire the toggle listeners.
            if (home.prefs.getBoolean(home.context, home.getString(R.string.shSes))) {
                soundSwitch.setChecked(true);
            } else {
                soundSwitch.setChecked(false);
            }
            if (home.prefs.getBoolean(home.context, home.getString(R.string.shTitresim))) {
                vibrationSwitch.setChecked(true);
            } else {
                vibrationSwitch.setChecked(false);
            }
            if (home.prefs.getBoolean(home.context, home.getString(R.string.shGeceModu))) {
                nightModeSwitch.setChecked(true);
            } else {
                nightModeSwitch.setChecked(false);
            }
            // Passes the close icon as the view to disable and the new settings dialog as the one
            // to close.
            closeButton.setOnClickListener(new CloseDialogClickListener(home, closeButton, settingsDialog));
            soundSwitch.setOnCheckedChangeListener(new SoundToggleListener(home));
            vibrationSwitch.setOnCheckedChangeListener(new VibrationToggleListener(home));
            nightModeSwitch.setOnCheckedChangeListener(new NightModeToggleListener(home));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
