/*
 * Click handler for the question check button. It disables the button for 300 ms so double taps
 * have no effect, plays the click sound, and calls loadContent with the root view, which restarts
 * the category and question checks.
 */
package app.game.dialogs;

import android.view.View;
import android.widget.Button;

public class QuestionCheckClickListener implements View.OnClickListener {
    public final QuestionFetchFragment owner;
    public final Button button;
    public final View view;

    public QuestionCheckClickListener(QuestionFetchFragment owner, Button button, View view) {
        this.owner = owner;
        this.button = button;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        owner.utils.disableButtonTemporarily(button, 300);
        owner.soundPlayer.playClickSound(owner.context);
        owner.loadContent(view);
    }
}
