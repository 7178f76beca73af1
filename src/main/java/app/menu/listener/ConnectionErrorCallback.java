/*
 * Handles a failed Volley request from the category screen by showing the no-server-connection
 * toast and closing the progress dialog shown while the request ran.
 */
package app.menu.listener;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.lorrirex.oyun.kimbusporcu.R;
import com.lorrirex.oyun.kimbusporcu.sayfa.SyfKategori;

public class ConnectionErrorCallback implements Response.ErrorListener {
    public final SyfKategori activity;
    public final SweetAlertDialog dialog;

    public ConnectionErrorCallback(SyfKategori activity, SweetAlertDialog pDialog) {
        this.activity = activity;
        this.dialog = pDialog;
    }

    @Override // com.android.volley.Response.ErrorListener
    public void onErrorResponse(VolleyError error) {
        // The error is not inspected, so every kind of failure gets the same message.
        activity.utils.showToast(this.activity.context, this.activity.getString(R.string.msjSunucuBaglantiYok), 0);
        this.dialog.dismiss();
    }
}
