/*
 * Button handler for the category warning alert; it only dismisses the dialog and ignores its
 * argument.
 */
package app.game.dialogs;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class ErrorDismissListener implements SweetAlertDialog.OnSweetClickListener {
    public ErrorDismissListener(CategoryResponseListener target) {
    }

    @Override
    public void onClick(SweetAlertDialog sDialog) {
        sDialog.dismissWithAnimation();
    }
}
