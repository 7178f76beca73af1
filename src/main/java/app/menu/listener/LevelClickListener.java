/*
 * Menu item handler that briefly disables the stored text view, plays the click sound, closes the
 * menu dialog if it is still showing and then opens the SyfSeviye level screen.
 */
package app.menu.listener;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorrirex.oyun.kimbusporcu.sayfa.SyfAnasayfa;
import com.lorrirex.oyun.kimbusporcu.sayfa.SyfSeviye;

public class LevelClickListener implements View.OnClickListener {
    public final SyfAnasayfa home;
    public final Dialog dialog;
    public final TextView view;

    public LevelClickListener(SyfAnasayfa home, TextView view, Dialog dialog) {
        this.home = home;
        this.view = view;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The constructor's text view is the one disabled, and the clicked view argument of
        // onClick is ignored.
        home.utils.disableViewTemporarily(this.view, 300);
        home.soundPlayer.playClickSound(home.context);
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // Started for a result, so the outcome returns to the home screen under levelRequestCode.
        home.startActivityForResult(new Intent(home.context, SyfSeviye.class), home.levelRequestCode);
    }
}
