/*
 * Deferred task that calls checkImagesAndProceed again for the same fragment and view. This lets
 * the image check poll by reposting itself.
 */
package app.game.dialogs;

import android.view.View;

public class ImageCheckRunnable implements Runnable {
    public final QuestionFetchFragment owner;
    public final View view;

    public ImageCheckRunnable(QuestionFetchFragment owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        QuestionFetchFragment.checkImagesAndProceed(owner, view);
    }
}
