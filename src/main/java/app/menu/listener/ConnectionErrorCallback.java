package app.menu.listener;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lorrirex.oyun.kimbusporcu.R;
import com.lorrirex.oyun.kimbusporcu.sayfa.SyfKategori;

/**
 * Failure path for the category screen: shows the no-connection message as a toast.
 */
public class ConnectionErrorCallback implements b.a.b.p.a_2 {
    public final SyfKategori activity;
    public final SweetAlertDialog dialog;

    public ConnectionErrorCallback(SyfKategori activity, SweetAlertDialog pDialog) {
        this.activity = activity;
        this.dialog = pDialog;
    }

    @Override // b.a.b.p.a_2
    public void a(b.a.b.t tVar) {
        activity.networkUtil.showToast(this.activity.context, this.activity.getString(R.string.msjSunucuBaglantiYok), 0);
        // Closes the loading dialog so it does not stay open after a failure.
        this.dialog.dismiss();
    }
}
