/*
 * Builds the POST request that asks the server for the category list. The form sends the app
 * reference string and the user, app and version identifiers held by the owning fragment.
 */
package app.game.dialogs;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.lorrirex.oyun.kimbusporcu.R;

import java.util.HashMap;
import java.util.Map;

public class CategoryRequest extends StringRequest {
    public final QuestionFetchFragment owner;

    public CategoryRequest(QuestionFetchFragment owner, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.owner = owner;
    }

    @Override
    public Map<String, String> getParams() {
        // Reads the owner's fields when the body is built, so the values are the ones initialize
        // loaded from preferences.
        HashMap<String, String> map = new HashMap<>();
        map.put("uygRef", owner.getString(R.string.ayrUygRef));
        map.put("uyeRef", owner.userRef);
        map.put("pid", owner.appId);
        map.put("vid", owner.versionId);
        return map;
    }
}
