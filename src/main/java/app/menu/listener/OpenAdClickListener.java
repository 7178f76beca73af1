package app.menu.listener;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.lorrirex.oyun.kimbusporcu.sayfa.SyfAnasayfa;
import com.lorrirex.oyun.kimbusporcu.sayfa.SyfReklam;

/**
 * Opens the ad page from a dialog entry. It blocks the entry for 300 ms, plays the click sound and
 * closes the dialog if it is still open. It then starts the ad page for a result under the home
 * page's ad request code, so the reward that page returns in "sonuc_reklam" comes back to the home
 * page.
 */
public class OpenAdClickListener implements View.OnClickListener {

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
		this.homeActivity.startActivityForResult(new Intent(this.homeActivity.context, SyfReklam.class), this.homeActivity.adRequestCode);
	}

	public OpenAdClickListener(SyfAnasayfa homeActivity, LinearLayoutCompat layout, Dialog dialog) {
		this.homeActivity = homeActivity;
		this.layout = layout;
		this.dialog = dialog;
	}
}
