package app.menu.listener;

import android.view.View;

import com.lorrirex.oyun.kimbusporcu.sayfa.SyfSeviye;

/**
 * Plays the tap first, then goes back through the normal back handling.
 */
public class BackClickListener implements View.OnClickListener {

	public final SyfSeviye levelPage;

	@Override
	public void onClick(View v) {
		this.levelPage.soundPlayer.playClickSound(this.levelPage.context);
		this.levelPage.onBackPressed();
	}

	public BackClickListener(SyfSeviye levelPage) {
		this.levelPage = levelPage;
	}
}
