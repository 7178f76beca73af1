/*
 * Closes a SweetAlertDialog with its dismissal animation when the alert's button is pressed, and
 * does nothing else.
 */
package app.game.dialogs;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class SweetDismissListener implements SweetAlertDialog.OnSweetClickListener {

    public SweetDismissListener(QuestionFragment game) {
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {

        dialog.dismissWithAnimation();
    }
}
