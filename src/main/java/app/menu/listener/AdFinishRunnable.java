/*
 * Ends the ad page by putting its reward flag into the "sonuc_reklam" extra, setting RESULT_OK and
 * finishing, so the activity that started the page receives the value as its result.
 */
package app.menu.listener;

import android.app.Activity;
import android.content.Intent;

import com.lorrirex.oyun.kimbusporcu.sayfa.SyfReklam;

public class AdFinishRunnable implements Runnable {

	public final SyfReklam adPage;

	@Override
	public void run() {
		Intent intent = new Intent();
		intent.putExtra("sonuc_reklam", this.adPage.rewardEarned);
		this.adPage.setResult(Activity.RESULT_OK, intent);
		this.adPage.finish();
	}

	public AdFinishRunnable(SyfReklam adPage) {
		this.adPage = adPage;
	}
}
