/*
 * Opens the level screen from the home screen's level banner, after a short tap lock and the click
 * sound.
 */
package app.menu.listener;

import android.content.Intent;
import android.view.View;

import com.lorrirex.oyun.kimbusporcu.sayfa.SyfAnasayfa;
import com.lorrirex.oyun.kimbusporcu.sayfa.SyfSeviye;

/**
 * Starts SyfSeviye for a result under levelRequestCode, so the home screen can react on return.
 */
public class LevelBannerClickListener implements View.OnClickListener {

	public final SyfAnasayfa homeActivity;

	@Override
	public void onClick(View v) {
		// The banner is disabled for 200 ms so a double tap does not open two level screens.
		this.homeActivity.utils.disableViewTemporarily(this.homeActivity.bannerSeviyeLayout, 200);
		this.homeActivity.soundPlayer.playClickSound(this.homeActivity.context);
		// Started for a result so that SyfSeviye's outcome comes back tagged with
		// levelRequestCode.
		this.homeActivity.startActivityForResult(new Intent(this.homeActivity.context, SyfSeviye.class), this.homeActivity.levelRequestCode);
	}

	public LevelBannerClickListener(SyfAnasayfa homeActivity) {
		this.homeActivity = homeActivity;
	}
}
