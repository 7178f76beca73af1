/*
 * Confirm handler for the alert shown when a question response stores nothing new.
 */
package app.game.dialogs;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lorrirex.oyun.kimbusporcu.R;

public class NoQuestionsDialogListener implements SweetAlertDialog.OnSweetClickListener {
    public final QuestionsResponseListener responseListener;

    public NoQuestionsDialogListener(QuestionsResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    @Override
    public void onClick(SweetAlertDialog sDialog) {
        // Instead of closing, the same dialog is turned into a warning with the no-questions text
        // and a close button. Clearing the confirm listener means the next press no longer runs
        // this handler.
        sDialog.setTitleText(responseListener.owner.getString(R.string.msjBilgi))
                .setContentText(responseListener.owner.getString(R.string.msjSunucuSoruYok))
                .setConfirmText(responseListener.owner.getString(R.string.btnKapat))
                .setConfirmClickListener(null)
                .changeAlertType(SweetAlertDialog.WARNING_TYPE);
    }
}
