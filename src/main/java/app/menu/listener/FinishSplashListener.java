/*
 * Confirm handler for a splash alert that animates the alert out and finishes the splash activity,
 * the same steps as CloseSplashListener.
 */
package app.menu.listener;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lorrirex.oyun.kimbusporcu.sayfa.SyfSplash;

public class FinishSplashListener implements SweetAlertDialog.OnSweetClickListener {
    public final SyfSplash splash;

    public FinishSplashListener(SyfSplash splash) {
        this.splash = splash;
    }

    @Override // cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener
    public void onClick(SweetAlertDialog dialog) {
        dialog.dismissWithAnimation();
        this.splash.finish();
    }
}
