/*
 * Saves the night mode switch state under the night mode preference key and then has the home page
 * apply its brightness again. The save runs before that call, so any preference read inside it
 * sees the new value.
 */
package app.menu.listener;

import android.widget.CompoundButton;

import com.lorrirex.oyun.kimbusporcu.R;
import com.lorrirex.oyun.kimbusporcu.sayfa.SyfAnasayfa;

public class NightModeToggleListener implements CompoundButton.OnCheckedChangeListener {

	public final SyfAnasayfa homeActivity;

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		this.homeActivity.prefs.putBoolean(this.homeActivity.context, this.homeActivity.getString(R.string.shGeceModu), isChecked);
		this.homeActivity.applyBrightness();
	}

	public NightModeToggleListener(SyfAnasayfa homeActivity) {
		this.homeActivity = homeActivity;
	}
}
