package app.menu.listener;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lorrirex.oyun.kimbusporcu.R;
import com.lorrirex.oyun.kimbusporcu.sayfa.SyfReferans;

/**
 * Shows the same message for every error. It also closes progressDialog so it does not stay open.
 */
public class ConnectionErrorHandler implements b.a.b.p.a_2 {

	public final SyfReferans referralPage;
	public final SweetAlertDialog progressDialog;

	@Override
	public void a(b.a.b.t error) {
		this.referralPage.networkHelper.showToast(this.referralPage.context, this.referralPage.getString(R.string.msjSunucuBaglantiYok), 0);
		this.progressDialog.dismiss();
	}

	public ConnectionErrorHandler(SyfReferans referralPage, SweetAlertDialog progressDialog) {
		this.referralPage = referralPage;
		this.progressDialog = progressDialog;
	}
}
