package app.menu.listener;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.lorrirex.oyun.kimbusporcu.R;
import com.lorrirex.oyun.kimbusporcu.sayfa.SyfAnasayfa;

/**
 * Shares the app from a dialog entry and rewards the tap. It blocks the entry for 300 ms, plays
 * the click sound and closes the dialog if it is still open. It then saves two more coins and
 * refreshes the page before opening the system share chooser. The reward is saved before the
 * chooser appears, so it is kept even if the user cancels the share.
 */
public class ShareClickListener implements View.OnClickListener {

	public final SyfAnasayfa homeActivity;
	public final LinearLayoutCompat layout;
	public final Dialog dialog;

	@Override
	public void onClick(View v) {
		this.homeActivity.utils.disableViewTemporarily(this.layout, 300);
		this.homeActivity.soundPlayer.playClickSound(this.homeActivity.context);
		if (this.dialog.isShowing()) {
			this.dialog.dismiss();
		}
		// Based on the page's cached altinSayi, not on a fresh preference read; for example, 10
		// cached coins are saved as 12.
		int coins = this.homeActivity.altinSayi + 2;
		this.homeActivity.prefs.putInt(this.homeActivity.context, this.homeActivity.getString(R.string.shAltinSayi), coins);
		this.homeActivity.refreshState();
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// The message and the store text are joined with a blank line between them.
		intent.putExtra(Intent.EXTRA_TEXT, this.homeActivity.getString(R.string.txtPaylasMesaj) + "\n\n" + this.homeActivity.getString(R.string.appStore));
		intent.putExtra(Intent.EXTRA_SUBJECT, this.homeActivity.getString(R.string.txtPaylasKonu));
		intent.putExtra(Intent.EXTRA_TITLE, this.homeActivity.getString(R.string.txtPaylasBaslik));
		this.homeActivity.context.startActivity(Intent.createChooser(intent, "Paylaşım için uygulama Seçiniz !!"));
	}

	public ShareClickListener(SyfAnasayfa homeActivity, LinearLayoutCompat layout, Dialog dialog) {
		this.homeActivity = homeActivity;
		this.layout = layout;
		this.dialog = dialog;
	}
}
