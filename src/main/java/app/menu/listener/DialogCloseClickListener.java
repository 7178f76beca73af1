/*
 * Close button handler for a home page dialog. It blocks the button for 300 ms against repeated
 * taps, plays the click sound, and dismisses the dialog only while it is still showing, so a late
 * second tap on a closed dialog does nothing.
 */
package app.menu.listener;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.lorrirex.oyun.kimbusporcu.sayfa.SyfAnasayfa;

public class DialogCloseClickListener implements View.OnClickListener {
	
	public final SyfAnasayfa homeActivity;
	public final ImageView imageView;
	public final Dialog dialog;

	@Override
	public void onClick(View v) {
		this.homeActivity.utils.disableViewTemporarily(this.imageView, 300);
		this.homeActivity.soundPlayer.playClickSound(this.homeActivity.context);
		if (this.dialog.isShowing()) {
			this.dialog.dismiss();
		}
	}

	public DialogCloseClickListener(SyfAnasayfa homeActivity, ImageView imageView, Dialog dialog) {
		this.homeActivity = homeActivity;
		this.imageView = imageView;
		this.dialog = dialog;
	}
}
