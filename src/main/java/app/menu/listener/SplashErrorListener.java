package app.menu.listener;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lorrirex.oyun.kimbusporcu.R;
import com.lorrirex.oyun.kimbusporcu.sayfa.SyfSplash;

public class SplashErrorListener implements b.a.b.p.a_2 {

    public final SyfSplash splash;
    public final SweetAlertDialog dialog;

    public SplashErrorListener(SyfSplash splash, SweetAlertDialog dialog) {
        this.splash = splash;
        this.dialog = dialog;
    }

    @Override
    public void a(b.a.b.t error) {
        // Any error gets the same msjSunucuBaglantiYok toast and the dialog is dismissed. The
        // error object is never inspected.
        splash.appUtils.showToast(splash.context,splash.getString(R.string.msjSunucuBaglantiYok), 0);
        dialog.dismiss();
    }
}
