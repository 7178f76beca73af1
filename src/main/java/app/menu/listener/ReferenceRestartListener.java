/*
 * Confirm handler used after a failed member insert; like ReferenceReloadListener, it animates the
 * dialog out, finishes the splash activity and relaunches it from its own intent.
 */
package app.menu.listener;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class ReferenceRestartListener implements SweetAlertDialog.OnSweetClickListener {
    public final ReferenceDataCallback callback;

    public ReferenceRestartListener(ReferenceDataCallback callback) {
        this.callback = callback;
    }

    @Override // cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener
    public void onClick(SweetAlertDialog dialog) {
        dialog.dismissWithAnimation();
        this.callback.screen.finish();
        this.callback.screen.startActivity(this.callback.screen.getIntent());
    }
}
