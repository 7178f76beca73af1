/*
 * Volley error callback for requests from the level screen: on any request failure it shows the
 * msjSunucuBaglantiYok toast and closes the progress dialog.
 */
package app.menu.listener;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.lorrirex.oyun.kimbusporcu.R;
import com.lorrirex.oyun.kimbusporcu.sayfa.SyfSeviye;

public class LevelErrorListener implements Response.ErrorListener {

    public final SyfSeviye level;
    public final SweetAlertDialog dialog;

    public LevelErrorListener(SyfSeviye level, SweetAlertDialog dialog) {
        this.level = level;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        level.appUtils.showToast(level.context,level.getString(R.string.msjSunucuBaglantiYok), 0);
        // Closing the dialog here keeps a failed request from leaving it on screen.
        dialog.dismiss();
    }
}
