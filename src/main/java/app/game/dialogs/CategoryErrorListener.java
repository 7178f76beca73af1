package app.game.dialogs;

import com.lorrirex.oyun.kimbusporcu.R;

public class CategoryErrorListener implements b.a.b.p.a_2 {
    public final QuestionFetchFragment owner;

    public CategoryErrorListener(QuestionFetchFragment owner) {
        this.owner = owner;
    }

    /**
     * On a failed request this shows a toast and closes the progress dialog; nothing retries.
     */
    @Override
    public void a(b.a.b.t volleyError) {
        owner.settings.showToast(owner.context, owner.getString(R.string.msjSunucuBaglantiYok), 0);
        owner.dialogs.dismiss();
    }
}
