/*
 * Handles a button inside a caller-supplied dialog: it disables the button briefly, plays the
 * click sound, closes the dialog if it is still showing, and then calls
 * QuestionFragment.awardCoins.
 */
package app.game.dialogs;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

/**
 * Works like AwardCoinsClickListener but always passes 0 to QuestionFragment.awardCoins after
 * dismissing the dialog.
 */
public class ResetDialogClickListener implements View.OnClickListener {

    public final QuestionFragment game;

    public final Button button;
    public final Dialog dialog;

    public ResetDialogClickListener(QuestionFragment game, Button button, Dialog dialog) {
        this.game = game;
        this.button = button;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        game.utils.disableButtonTemporarily(button, 300);
        game.soundPlayer.playClickSound(game.context);

        // Dismissal comes first, so awardCoins runs with the dialog already closed.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }

        QuestionFragment.awardCoins(game, 0);
    }
}
