/*
 * Alert button handler that only dismisses the dialog; the constructor argument is not stored.
 */
package app.game.dialogs;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class CloseDialogListener implements SweetAlertDialog.OnSweetClickListener {
    public CloseDialogListener(QuestionFragment target) {
    }

    @Override
    public void onClick(SweetAlertDialog sDialog) {
        sDialog.dismissWithAnimation();
    }
}
