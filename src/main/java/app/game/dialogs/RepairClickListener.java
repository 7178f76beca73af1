/*
 * Starts image repair from a button inside a caller-supplied dialog. It briefly disables the
 * button, plays the click sound and writes a status text into textView. It then runs
 * QuestionFragment.repairImage only when checkImageDirectory returns true.
 */
package app.game.dialogs;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class RepairClickListener implements View.OnClickListener {

    public final QuestionFragment game;

    public final Button button;

    public final TextView textView;
    public final ImageView imageView;

    public final View view;

    public final Dialog dialog;

    public RepairClickListener(QuestionFragment game, Button button, TextView textView,
                        ImageView imageView, View view, Dialog dialog) {
        this.game = game;
        this.button = button;
        this.textView = textView;
        this.imageView = imageView;
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        game.utils.disableButtonTemporarily(button, 300);
        game.soundPlayer.playClickSound(game.context);

        // The status text is written before the check, so it stays visible even when the check
        // fails and repair is skipped.
        textView.setText("Onarım Başladı...");

        // Unlike the help dialog's repair button, this passes its own imageView to repairImage.
        if (QuestionFragment.checkImageDirectory(game, textView))
            QuestionFragment.repairImage(game, textView, imageView, view);
    }
}
