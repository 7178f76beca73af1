/*
 * Handles a tap on a home menu item by briefly disabling the stored text view, playing the click
 * sound, closing the menu dialog if it is still showing and then starting the SyfKategori screen.
 */
package app.menu.listener;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorrirex.oyun.kimbusporcu.sayfa.SyfAnasayfa;
import com.lorrirex.oyun.kimbusporcu.sayfa.SyfKategori;

public class CategoryClickListener implements View.OnClickListener {
    public final SyfAnasayfa home;
    public final Dialog dialog;
    public final TextView view;

    public CategoryClickListener(SyfAnasayfa home, TextView view, Dialog dialog) {
        this.home = home;
        this.view = view;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The stored text view is the one guarded against repeat taps, and the clicked view
        // argument is not used.
        home.utils.disableViewTemporarily(this.view, 300);
        home.soundPlayer.playClickSound(home.context);
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        home.startActivity(new Intent(home.context, SyfKategori.class));
    }
}
