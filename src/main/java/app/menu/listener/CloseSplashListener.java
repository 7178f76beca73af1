/*
 * Confirm handler for a splash-screen alert that animates the alert away and then finishes the
 * splash activity.
 */
package app.menu.listener;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lorrirex.oyun.kimbusporcu.sayfa.SyfSplash;

public class CloseSplashListener implements SweetAlertDialog.OnSweetClickListener {
    public final SyfSplash splash;

    public CloseSplashListener(SyfSplash splash) {
        this.splash = splash;
    }

    @Override // cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener
    public void onClick(SweetAlertDialog dialog) {
        dialog.dismissWithAnimation();
        this.splash.finish();
    }
}
