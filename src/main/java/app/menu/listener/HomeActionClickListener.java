package app.menu.listener;

import android.view.View;

import com.lorrirex.oyun.kimbusporcu.sayfa.SyfAnasayfa;

/**
 * Disables the coin banner briefly, plays the tap, then opens the coin dialog through the static
 * helper.
 */
public class HomeActionClickListener implements View.OnClickListener {

	public final SyfAnasayfa homeActivity;

	@Override
	public void onClick(View v) {
		this.homeActivity.utils.disableViewTemporarily(this.homeActivity.bannerAltinLayout, 200);
		this.homeActivity.soundPlayer.playClickSound(this.homeActivity.context);
		SyfAnasayfa.showAltinDialog(this.homeActivity);
	}

	public HomeActionClickListener(SyfAnasayfa homeActivity) {
		this.homeActivity = homeActivity;
	}
}
