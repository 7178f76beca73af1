package app.game.dialogs;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

/**
 * Button handler that dismisses its dialog and then passes the fixed cost set at construction to
 * QuestionFragment.awardCoins.
 */
public class PaidActionClickListener implements View.OnClickListener {

    public final QuestionFragment game;

    public final Button button;
    public final Dialog dialog;

    public final int cost;

    public PaidActionClickListener(QuestionFragment game, Button button, Dialog dialog, int cost) {
        this.game = game;
        this.button = button;
        this.dialog = dialog;
        this.cost = cost;
    }

    @Override
    public void onClick(View v) {

        game.utils.disableButtonTemporarily(button, 300);
        game.soundPlayer.playClickSound(game.context);

        if (dialog.isShowing()) {
            dialog.dismiss();
        }

        QuestionFragment.awardCoins(game, cost);
    }
}
