/*
 * Shares the user's referral code as plain text through the system chooser, joining the share
 * message, the appStore string and the code, with subject and title extras set.
 */
package app.menu.listener;

import android.content.Intent;
import android.view.View;

import com.lorrirex.oyun.kimbusporcu.R;
import com.lorrirex.oyun.kimbusporcu.sayfa.SyfReferans;

public class ShareReferenceListener implements View.OnClickListener {
    public final SyfReferans screen;

    public ShareReferenceListener(SyfReferans screen) {
        this.screen = screen;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Disables the referral code view for 300, not the tapped view.
        screen.utils.disableViewTemporarily(screen.referralCodeView, 300);
        screen.audio.playClickSound(screen.context);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT,
                screen.getString(R.string.txtReferansPaylasMesaj) + "\n\n" + screen.getString(R.string.appStore)
                + "\n\nReferans Kodu : " + screen.referralCode);
        intent.putExtra(Intent.EXTRA_SUBJECT, screen.getString(R.string.txtReferansPaylasKonu));
        intent.putExtra(Intent.EXTRA_TITLE, screen.getString(R.string.txtReferansPaylasBaslik));
        // Started through screen.context and wrapped in a chooser, so the user picks the target
        // app each time.
        screen.context.startActivity(Intent.createChooser(intent, "Payla\u015f\u0131m i\u00e7in uygulama Se\u00e7iniz !!"));
    }
}
