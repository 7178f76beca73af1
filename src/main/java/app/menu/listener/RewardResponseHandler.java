package app.menu.listener;

import android.app.Dialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;

import com.lorrirex.oyun.kimbusporcu.R;
import com.lorrirex.oyun.kimbusporcu.sayfa.SyfReferans;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the server's reply to a referral request. The reply is parsed as JSON, and an stt of 1
 * adds 25 coins to the stored count, sets the page's reward flag and shows a congratulation dialog
 * with the gold sound. Any other stt shows the server's msj text in a warning dialog with an OK
 * button. The progress dialog is dismissed after this, whether or not parsing threw a
 * JSONException.
 */
public class RewardResponseHandler implements Response.Listener<String> {

	public final SyfReferans referralPage;
	public final SweetAlertDialog progressDialog;

	@Override
	public void onResponse(String response) {
		try {
			JSONObject jsonCover = new JSONObject(response);
			try {
				Dialog dialog;
				if (jsonCover.getInt("stt") == 1) {
					int coinCount = this.referralPage.prefs.getInt(this.referralPage.context, this.referralPage.getString(R.string.shAltinSayi));
					// Example: a stored count of 10 is saved as 35.
					this.referralPage.prefs.putInt(this.referralPage.context, this.referralPage.getString(R.string.shAltinSayi), coinCount + 25);
					// ReferralFinishRunnable later returns this flag to the caller in the
					// "sonuc_referans" extra.
					this.referralPage.rewardEarned = 1;
					this.referralPage.audio.playGold(this.referralPage.context);
					this.referralPage.dialogs.dismiss();
					dialog = this.referralPage.dialogs.createDialog(this.referralPage.context, this.referralPage.getString(R.string.msjTebrikler), "25 Altın Kazandınız !", this.referralPage.getString(R.string.swtAltin));
				} else {
					// If msj is missing, getString throws JSONException, and no dialog is shown at
					// all.
					String message = jsonCover.getString("msj");
					this.referralPage.dialogs.dismiss();
					dialog = this.referralPage.dialogs.createDialog(this.referralPage.context, this.referralPage.getString(R.string.msjUyari), message, this.referralPage.getString(R.string.swtUyari))
							 .setConfirmButton(this.referralPage.getString(R.string.btnTamam), new DismissDialogListener(this));
				}
				dialog.show();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		this.progressDialog.dismiss();
	}

	public RewardResponseHandler(SyfReferans referralPage, SweetAlertDialog progressDialog) {
		this.referralPage = referralPage;
		this.progressDialog = progressDialog;
	}
}
