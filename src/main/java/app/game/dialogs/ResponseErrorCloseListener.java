/*
 * OK-button handler for the server-message alert in QuestionsResponseListener; it only dismisses
 * the dialog.
 */
package app.game.dialogs;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class ResponseErrorCloseListener implements SweetAlertDialog.OnSweetClickListener {
    public ResponseErrorCloseListener(QuestionsResponseListener target) {
    }

    @Override
    public void onClick(SweetAlertDialog sDialog) {
        sDialog.dismissWithAnimation();
    }
}
