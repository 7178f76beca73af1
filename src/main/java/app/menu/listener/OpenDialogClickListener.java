/*
 * Menu item handler that swaps one dialog for another: after the usual brief disable and click
 * sound, it closes the menu dialog if showing and asks the home screen's static showAltinDialog to
 * open its dialog.
 */
package app.menu.listener;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.lorrirex.oyun.kimbusporcu.sayfa.SyfAnasayfa;

public class OpenDialogClickListener implements View.OnClickListener {
    public final SyfAnasayfa home;
    public final Dialog dialog;
    public final TextView view;

    public OpenDialogClickListener(SyfAnasayfa home, TextView view, Dialog dialog) {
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
        SyfAnasayfa.showAltinDialog(home);
    }
}
