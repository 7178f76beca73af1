/*
 * Opens the home page's full-screen menu dialog when the menu banner is tapped. It blocks the
 * banner for 200 ms, plays the click sound, builds and shows the menu layout, and then gives each
 * menu entry its own listener. Each listener is built from the home page, its own view and this
 * dialog. Any exception raised while building or wiring the dialog is caught and printed instead
 * of crashing the page.
 */
package app.menu.listener;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrirex.oyun.kimbusporcu.R;
import com.lorrirex.oyun.kimbusporcu.sayfa.SyfAnasayfa;

public class MenuOpenClickListener implements View.OnClickListener {

	public final SyfAnasayfa homeActivity;

	@Override
	public void onClick(View v) {
		this.homeActivity.utils.disableViewTemporarily(this.homeActivity.bannerMenuImage, 200);
		this.homeActivity.soundPlayer.playClickSound(this.homeActivity.context);
		try {
			Dialog dialog = new Dialog(this.homeActivity.context, R.style.AppTheme_dialogSlideAnim);
			dialog.setContentView(R.layout.dialog_menu);
			// findViewById searches the dialog's content view, so these lookups must come after
			// setContentView; otherwise they return null and the listener setup below throws.
			ImageView ivClose = (ImageView) dialog.findViewById(R.id.ivDialogKapat);
			TextView tvAltin = (TextView) dialog.findViewById(R.id.tvDialogMenuAltin);
			TextView tvCategory = (TextView) dialog.findViewById(R.id.tvDialogMenuKategori);
			TextView tvLevel = (TextView) dialog.findViewById(R.id.tvDialogMenuSeviye);
			TextView tvSettings = (TextView) dialog.findViewById(R.id.tvDialogMenuAyar);
			TextView tvRestore = (TextView) dialog.findViewById(R.id.tvDialogMenuDiger);
			TextView tvRate = (TextView) dialog.findViewById(R.id.tvDialogMenuPuan);
			TextView tvSupport = (TextView) dialog.findViewById(R.id.tvDialogMenuSorun);
			TextView tvShare = (TextView) dialog.findViewById(R.id.tvDialogMenuPaylas);

			// The transparent background and MATCH_PARENT make the dialog fill the screen.
			dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			// Not cancelable, so the back key and taps outside the menu do not close it; closing
			// is left to the listeners wired below.
			dialog.setCancelable(false);
			dialog.show();

			// The menu's views already exist once setContentView has run, so attaching the
			// listeners after show() still covers every entry before the user can tap it.
			ivClose.setOnClickListener(new AnasayfaImageClickListener(this.homeActivity, ivClose, dialog));
			tvShare.setOnClickListener(new MenuShareClickListener(this.homeActivity, tvShare, dialog));
			tvSupport.setOnClickListener(new SendReportClickListener(this.homeActivity, tvSupport, dialog));
			tvRate.setOnClickListener(new RateAppClickListener(this.homeActivity, tvRate, dialog));
			tvRestore.setOnClickListener(new DesignerStoreClickListener(this.homeActivity, tvRestore, dialog));
			tvSettings.setOnClickListener(new SettingsClickListener(this.homeActivity, tvSettings, dialog));
			tvLevel.setOnClickListener(new LevelClickListener(this.homeActivity, tvLevel, dialog));
			tvCategory.setOnClickListener(new CategoryClickListener(this.homeActivity, tvCategory, dialog));
			tvAltin.setOnClickListener(new OpenDialogClickListener(this.homeActivity, tvAltin, dialog));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public MenuOpenClickListener(SyfAnasayfa homeActivity) {
		this.homeActivity = homeActivity;
	}
}
