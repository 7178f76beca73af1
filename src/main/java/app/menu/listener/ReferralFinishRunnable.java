package app.menu.listener;

import android.app.Activity;
import android.content.Intent;

import com.lorrirex.oyun.kimbusporcu.sayfa.SyfReferans;

/**
 * Returns the referral page's reward flag as the "sonuc_referans" extra with RESULT_OK. It then
 * leaves through the back-press dispatcher, so any registered back callbacks run. The result is
 * set first because it has to be in place before the page closes.
 */
public class ReferralFinishRunnable implements Runnable {

	public final SyfReferans referralPage;

	@Override
	public void run() {
		Intent intent = new Intent();
		intent.putExtra("sonuc_referans", this.referralPage.rewardEarned);
		this.referralPage.setResult(Activity.RESULT_OK, intent);
		this.referralPage.getOnBackPressedDispatcher().onBackPressed();
	}

	public ReferralFinishRunnable(SyfReferans referralPage) {
		this.referralPage = referralPage;
	}
}
