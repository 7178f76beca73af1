/*
 * Confirm-button handler for the server-unreachable alert. It dismisses the alert and sends
 * cikisYap to the hosting activity through sendAction.
 */
package app.game.dialogs;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class LogoutConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    public final QuestionFetchFragment owner;

    public LogoutConfirmListener(QuestionFetchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(SweetAlertDialog sDialog) {
        sDialog.dismissWithAnimation();
        QuestionFetchFragment.sendAction(owner, "cikisYap", null);
    }
}
