/*
 * Opens the category screen from the home screen's category banner, after a brief tap lock and a
 * click sound.
 */
package app.menu.listener;

import android.content.Intent;
import android.view.View;

import com.lorrirex.oyun.kimbusporcu.sayfa.SyfAnasayfa;
import com.lorrirex.oyun.kimbusporcu.sayfa.SyfKategori;

/**
 * Starts SyfKategori without asking for a result, unlike the level and referral screens.
 */
public class CategoryBannerClickListener implements View.OnClickListener {

	public final SyfAnasayfa homeActivity;

	@Override
	public void onClick(View v) {
		// The banner layout is disabled for 200 ms so a double tap cannot start the screen twice.
		this.homeActivity.utils.disableViewTemporarily(this.homeActivity.bannerKategoriLayout, 200);
		this.homeActivity.soundPlayer.playClickSound(this.homeActivity.context);
		this.homeActivity.startActivity(new Intent(this.homeActivity.context, SyfKategori.class));
	}

	public CategoryBannerClickListener(SyfAnasayfa homeActivity) {
		this.homeActivity = homeActivity;
	}
}
