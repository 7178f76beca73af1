/*
 * Confirm handler that dismisses the alert with animation, then relaunches the splash screen by
 * finishing it and starting an activity with the same intent it was launched with.
 */
package app.menu.listener;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lorrirex.oyun.kimbusporcu.sayfa.SyfSplash;

public class RestartSplashListener implements SweetAlertDialog.OnSweetClickListener {
    public final SyfSplash splash;

    public RestartSplashListener(SyfSplash splash) {
        this.splash = splash;
    }

    @Override // cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener
    public void onClick(SweetAlertDialog dialog) {
        dialog.dismissWithAnimation();
        this.splash.finish();
        this.splash.startActivity(this.splash.getIntent());
    }
}
