/*
 * Closes a dialog from its close icon: after the click sound, the dialog is dismissed only if it
 * is still showing, so a second tap leaves it alone.
 */
package app.menu.listener;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.lorrirex.oyun.kimbusporcu.sayfa.SyfAnasayfa;

public class CloseDialogClickListener implements View.OnClickListener {
    public final SyfAnasayfa home;
    public final Dialog dialog;
    public final ImageView image;

    /**
     * SettingsClickListener passes its close button here as the image and the settings dialog as
     * the dialog.
     */
    public CloseDialogClickListener(SyfAnasayfa home, ImageView image, Dialog dialog) {
        this.home = home;
        this.image = image;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Disables the stored image, not the view passed to onClick.
        home.utils.disableViewTemporarily(this.image, 300);
        home.soundPlayer.playClickSound(home.context);
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
