/*
 * Menu item handler for reporting a problem by email: after the usual disable, click sound and
 * dialog close, it opens a send intent addressed to the designerMail string with a fixed subject
 * and body.
 */
package app.menu.listener;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorrirex.oyun.kimbusporcu.R;
import com.lorrirex.oyun.kimbusporcu.sayfa.SyfAnasayfa;

public class SendReportClickListener implements View.OnClickListener {
    public final SyfAnasayfa home;
    public final Dialog dialog;
    public final TextView view;

    public SendReportClickListener(SyfAnasayfa home, TextView view, Dialog dialog) {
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
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type asks for apps that handle email messages rather than any sharing
        // target.
        intent.setType("message/rfc822");
        // EXTRA_EMAIL expects a string array, hence the one-element array.
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{home.getString(R.string.designerMail)});
        intent.putExtra(Intent.EXTRA_SUBJECT, home.getString(R.string.txtSorunBildirKonu));
        intent.putExtra(Intent.EXTRA_TEXT, home.getString(R.string.txtSorunBildirMesaj) + "\n\n" + home.getString(R.string.app_name));
        this.home.startActivity(intent);
    }
}
