/*
 * Volley error callback for the referral page's request. On any failure it shows the
 * no-server-connection message as a toast, then dismisses the progress dialog that was opened
 * before the request so the page can be used again.
 */
package app.menu.listener;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.lorrirex.oyun.kimbusporcu.R;
import com.lorrirex.oyun.kimbusporcu.sayfa.SyfReferans;

public class ConnectionErrorHandler implements Response.ErrorListener {

	public final SyfReferans referralPage;
	public final SweetAlertDialog progressDialog;

	@Override
	public void onErrorResponse(VolleyError error) {
		this.referralPage.utils.showToast(this.referralPage.context, this.referralPage.getString(R.string.msjSunucuBaglantiYok), 0);
		this.progressDialog.dismiss();
	}

	public ConnectionErrorHandler(SyfReferans referralPage, SweetAlertDialog progressDialog) {
		this.referralPage = referralPage;
		this.progressDialog = progressDialog;
	}
}
