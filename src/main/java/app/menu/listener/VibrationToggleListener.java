package app.menu.listener;

import android.widget.CompoundButton;

import com.lorrirex.oyun.kimbusporcu.R;
import com.lorrirex.oyun.kimbusporcu.sayfa.SyfAnasayfa;

/**
 * Saves the vibration switch state as a boolean under the vibration preference key each time the
 * switch changes, and does nothing else.
 */
public class VibrationToggleListener implements CompoundButton.OnCheckedChangeListener {

	public final SyfAnasayfa homeActivity;

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		this.homeActivity.prefs.putBoolean(this.homeActivity.context, this.homeActivity.getString(R.string.shTitresim), isChecked);
	}

	public VibrationToggleListener(SyfAnasayfa homeActivity) {
		this.homeActivity = homeActivity;
	}
}
