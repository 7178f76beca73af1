/*
 * Click handler for a close image. It disables the image for 300 ms so repeated taps have no
 * effect, plays the click sound, and closes the given dialog.
 */
package app.game.dialogs;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

public class DialogCloseClickListener implements View.OnClickListener {
    public final QuestionFragment owner;
    public final ImageView imageView;
    public final Dialog dialog;

    public DialogCloseClickListener(QuestionFragment owner, ImageView imageView, Dialog dialog) {
        this.owner = owner;
        this.imageView = imageView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        owner.utils.disableViewTemporarily(imageView, 300);
        owner.soundPlayer.playClickSound(owner.context);
        // The check turns a click on an already closed dialog into a no-op.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
