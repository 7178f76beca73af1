/*
 * Handles a failed category request by showing a connection-error toast and closing the owner's
 * progress dialog. Nothing is retried, so the user stays on the fetch screen.
 */
package app.game.dialogs;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrirex.oyun.kimbusporcu.R;

public class CategoryErrorListener implements Response.ErrorListener {
    public final QuestionFetchFragment owner;

    public CategoryErrorListener(QuestionFetchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        owner.utils.showToast(owner.context, owner.getString(R.string.msjSunucuBaglantiYok), 0);
        owner.dialogs.dismiss();
    }
}
