/*
 * SweetAlert button handler that closes the dialog it is attached to, using the dismiss animation.
 */
package app.menu.listener;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class DismissClickListener implements SweetAlertDialog.OnSweetClickListener {
    public DismissClickListener(CategoryLoadCallback categoryLoadCallback) {
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismissWithAnimation();
    }
}
