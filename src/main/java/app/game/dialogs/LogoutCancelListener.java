/*
 * Cancel-button handler for the no-internet alert. It dismisses the alert and sends the cikisYap
 * action to the hosting activity through sendAction.
 */
package app.game.dialogs;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class LogoutCancelListener implements SweetAlertDialog.OnSweetClickListener {
    public final QuestionFetchFragment owner;

    public LogoutCancelListener(QuestionFetchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(SweetAlertDialog sDialog) {
        sDialog.dismissWithAnimation();
        QuestionFetchFragment.sendAction(owner, "cikisYap", null);
    }
}
