/*
 * POST request for new questions. It sends the same four identifiers as CategoryRequest plus
 * ktgLst, the ";;"-joined category id list built by loadQuestions, for example "3;;7".
 */
package app.game.dialogs;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.lorrirex.oyun.kimbusporcu.R;

import java.util.HashMap;
import java.util.Map;

public class QuestionListRequest extends StringRequest {
    public final QuestionFetchFragment owner;
    /**
     * Fixed at construction, so it reflects the categories as loadQuestions saw them; it may be an
     * empty string.
     */
    public final String categoryList;

    public QuestionListRequest(QuestionFetchFragment owner, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String categoryList) {
        super(method, url, listener, errorListener);
        this.owner = owner;
        this.categoryList = categoryList;
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uygRef", owner.getString(R.string.ayrUygRef));
        map.put("uyeRef", owner.userRef);
        map.put("pid", owner.appId);
        map.put("vid", owner.versionId);
        map.put("ktgLst", categoryList);
        return map;
    }
}
