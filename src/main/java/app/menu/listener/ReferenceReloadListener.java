/*
 * Confirm handler for the server-message dialog in ReferenceDataCallback: it animates the dialog
 * out, finishes the splash activity and then starts it again with its original intent.
 */
package app.menu.listener;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class ReferenceReloadListener implements SweetAlertDialog.OnSweetClickListener {
    public final ReferenceDataCallback callback;

    public ReferenceReloadListener(ReferenceDataCallback callback) {
        this.callback = callback;
    }

    @Override // cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener
    public void onClick(SweetAlertDialog dialog) {
        dialog.dismissWithAnimation();
        this.callback.screen.finish();
        this.callback.screen.startActivity(this.callback.screen.getIntent());
    }
}
