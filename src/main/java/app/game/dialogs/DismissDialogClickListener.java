/*
 * Closes a caller-supplied dialog when its close image is tapped, after briefly disabling that
 * image and playing the click sound. The isShowing check stops a repeat tap from dismissing a
 * dialog that is already closed.
 */
package app.game.dialogs;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

public class DismissDialogClickListener implements View.OnClickListener {

    public final QuestionFragment game;

    public final ImageView imageView;
    public final Dialog dialog;

    public DismissDialogClickListener(QuestionFragment game, ImageView imageView, Dialog dialog) {
        this.game = game;
        this.imageView = imageView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        game.utils.disableViewTemporarily(imageView, 300);
        game.soundPlayer.playClickSound(game.context);

        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
