/*
 * Menu item handler that sends the user to an external page: it briefly disables the stored text
 * view, plays the click sound, closes the menu dialog if showing and launches a view intent.
 */
package app.menu.listener;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.lorrirex.oyun.kimbusporcu.R;
import com.lorrirex.oyun.kimbusporcu.sayfa.SyfAnasayfa;

/**
 * Opens the URI in R.string.designerStore after the click sound, with the item briefly disabled.
 */
public class DesignerStoreClickListener implements View.OnClickListener {
    public final SyfAnasayfa home;
    public final Dialog dialog;
    public final TextView view;

    public DesignerStoreClickListener(SyfAnasayfa home, TextView view, Dialog dialog) {
        this.home = home;
        this.view = view;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        home.utils.disableViewTemporarily(this.view, 300);
        home.soundPlayer.playClickSound(home.context);
        // The dismiss is only needed while the dialog is still on screen, hence the check before
        // it.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(home.getString(R.string.designerStore)));
        home.startActivity(intent);
    }
}
