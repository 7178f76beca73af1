package app.menu.listener;

import android.view.View;

import com.lorrirex.oyun.kimbusporcu.sayfa.SyfAnasayfa;

/**
 * Animates the coin banner, records the click, then opens the coin dialog through the static
 * helper.
 */
public class HomeActionClickListener implements View.OnClickListener {

	public final SyfAnasayfa homeActivity;

	@Override
	public void onClick(View v) {
		this.homeActivity.networkUtil.animate(this.homeActivity.bannerAltinLayout, 200);
		this.homeActivity.reklamManager.recordClick(this.homeActivity.context);
		SyfAnasayfa.showAltinDialog(this.homeActivity);
	}

	public HomeActionClickListener(SyfAnasayfa homeActivity) {
		this.homeActivity = homeActivity;
	}
}
