/*
 * Handles a reward button. It blocks repeat taps briefly, plays the click sound, closes its dialog
 * if still showing, and then credits the fixed coin amount through QuestionFragment.awardCoins.
 */
package app.game.dialogs;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

/**
 * Button handler that dismisses its dialog and then passes the coins set at construction to
 * QuestionFragment.awardCoins.
 */
public class AwardCoinsClickListener implements View.OnClickListener {

    public final QuestionFragment game;

    public final Button button;
    public final Dialog dialog;

    public final int coins;

    public AwardCoinsClickListener(QuestionFragment game, Button button, Dialog dialog, int coins) {
        this.game = game;
        this.button = button;
        this.dialog = dialog;
        this.coins = coins;
    }

    @Override
    public void onClick(View v) {

        // The 300 ms disable keeps a fast double tap from crediting the coins twice.
        game.utils.disableButtonTemporarily(button, 300);
        game.soundPlayer.playClickSound(game.context);

        if (dialog.isShowing()) {
            dialog.dismiss();
        }

        QuestionFragment.awardCoins(game, coins);
    }
}
