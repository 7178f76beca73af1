/*
 * Volley string request for the category list; its form parameters carry the app reference string
 * resource and the member reference, app id and version id read from the SyfKategori activity.
 */
package app.menu.listener;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.lorrirex.oyun.kimbusporcu.R;
import com.lorrirex.oyun.kimbusporcu.sayfa.SyfKategori;

import java.util.HashMap;
import java.util.Map;

public class CategoryRequest extends StringRequest {
    public final SyfKategori activity;

    public CategoryRequest(SyfKategori activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override // com.android.volley.Request
    public Map<String, String> getParams() {
        // A new map is built on each call, so the values are those in the activity's fields at the
        // moment Volley asks for the body.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("uygRef", activity.getString(R.string.ayrUygRef));
        hashMap.put("uyeRef", activity.uyeReferans);
        hashMap.put("pid", activity.uygulamaId);
        hashMap.put("vid", activity.uygulamaVid);
        return hashMap;
    }
}
