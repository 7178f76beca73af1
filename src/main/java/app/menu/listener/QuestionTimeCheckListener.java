package app.menu.listener;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.lorrirex.oyun.kimbusporcu.R;
import com.lorrirex.oyun.kimbusporcu.sayfa.SyfSeviye;

/**
 * Allows loading only when no future check time is stored. Otherwise the wrong sound plays and the
 * denial is shown.
 */
public class QuestionTimeCheckListener implements View.OnClickListener {

	public final SyfSeviye levelPage;
	public final Button button;

	@Override
	public void onClick(View v) {
		// Blocks repeated taps for 5000 ms.
		this.levelPage.appUtils.disableViewTemporarily(this.button, 5000);
		boolean canLoad = false;
		try {
			long timestamp = System.currentTimeMillis();
			String storedTime = this.levelPage.prefs.getString(this.levelPage.context, this.levelPage.getString(R.string.shSoruKontrolZaman));
			// Loading is allowed when no time is stored or the stored time has passed
			boolean canSkip = true;
			if (!TextUtils.isEmpty(storedTime)) {
				long nextTime = Long.parseLong(storedTime);
				// Equality still blocks. With 1000 stored, a time of 999 or 1000 is denied and
				// 1001 is allowed.
				if (nextTime > 0 && nextTime >= timestamp) {
					canSkip = false;
				}
			}
			canLoad = canSkip;
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (canLoad) {
			this.levelPage.soundPlayer.playClickSound(this.levelPage.context);
			SyfSeviye.checkAndLoadServerData(this.levelPage);
		} else {
			this.levelPage.soundPlayer.playWrong(this.levelPage.context);
			this.levelPage.dialogFactory.createDialog(this.levelPage.context, this.levelPage.getString(R.string.msjUzgunum), 
												this.levelPage.getString(R.string.msjSoruKontrolZamani), 
												this.levelPage.getString(R.string.swtBilgi)).show();
		}
	}

	public QuestionTimeCheckListener(SyfSeviye levelPage, Button button) {
		this.levelPage = levelPage;
		this.button = button;
	}
}
