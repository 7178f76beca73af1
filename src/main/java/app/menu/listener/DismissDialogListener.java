/*
 * Confirm handler that only animates the alert away; the RewardResponseHandler given to the
 * constructor is not kept.
 */
package app.menu.listener;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class DismissDialogListener implements SweetAlertDialog.OnSweetClickListener {
    public DismissDialogListener(RewardResponseHandler handler) {
    }

    @Override // cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener
    public void onClick(SweetAlertDialog dialog) {
        dialog.dismissWithAnimation();
    }
}
