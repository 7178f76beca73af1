/*
 * Volley error callback for the splash screen request: on any failure it shows the
 * msjSunucuBaglantiYok toast and closes the progress dialog.
 */
package app.menu.listener;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.lorrirex.oyun.kimbusporcu.R;
import com.lorrirex.oyun.kimbusporcu.sayfa.SyfSplash;

public class SplashErrorListener implements Response.ErrorListener {

    public final SyfSplash splash;
    public final SweetAlertDialog dialog;

    public SplashErrorListener(SyfSplash splash, SweetAlertDialog dialog) {
        this.splash = splash;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        splash.utils.showToast(splash.context,splash.getString(R.string.msjSunucuBaglantiYok), 0);
        // Dismissing here stops a failed request from leaving the dialog open.
        dialog.dismiss();
    }
}
