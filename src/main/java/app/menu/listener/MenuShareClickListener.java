/*
 * Click handler for the share entry in a home screen dialog. It closes the dialog and opens the
 * system chooser with a plain-text share intent built from string resources.
 */
package app.menu.listener;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorrirex.oyun.kimbusporcu.R;
import com.lorrirex.oyun.kimbusporcu.sayfa.SyfAnasayfa;

public class MenuShareClickListener implements View.OnClickListener {

    public final SyfAnasayfa homeActivity;
    public final TextView textView;
    public final Dialog dialog;

    public MenuShareClickListener(SyfAnasayfa homeActivity, TextView textView, Dialog dialog) {
        this.homeActivity = homeActivity;
        this.textView = textView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The view is disabled for 300 ms so a double tap does not open two choosers or play two
        // tap sounds.
        homeActivity.utils.disableViewTemporarily(textView, 300);
        homeActivity.soundPlayer.playClickSound(homeActivity.context);
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // Two newlines sit between the share message and the appStore text, so a blank line
        // separates them in the shared body.
        shareIntent.putExtra(Intent.EXTRA_TEXT, homeActivity.getString(R.string.txtPaylasMesaj) + "\n" + "\n" + homeActivity.getString(R.string.appStore));
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, homeActivity.getString(R.string.txtPaylasKonu));
        shareIntent.putExtra(Intent.EXTRA_TITLE, homeActivity.getString(R.string.txtPaylasBaslik));
        // createChooser makes Android show the app picker each time instead of using a default
        // app, and it is started through homeActivity.context.
        homeActivity.context.startActivity(Intent.createChooser(shareIntent, "Paylaşım için uygulama Seçiniz !!"));
    }
}
