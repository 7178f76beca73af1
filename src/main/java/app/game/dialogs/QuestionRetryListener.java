/*
 * OK-button handler for the no-internet alert in loadContent. It dismisses the alert and sends
 * gitSoruGetir to the host activity through sendAction, which swallows any callback exception.
 */
package app.game.dialogs;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class QuestionRetryListener implements SweetAlertDialog.OnSweetClickListener {
    public final QuestionFetchFragment owner;

    public QuestionRetryListener(QuestionFetchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(SweetAlertDialog sDialog) {
        sDialog.dismissWithAnimation();
        QuestionFetchFragment.sendAction(owner, "gitSoruGetir", null);
    }
}
