package app.menu.listener;

import com.lorrirex.oyun.kimbusporcu.R;
import com.lorrirex.oyun.kimbusporcu.sayfa.SyfKategori;

import java.util.HashMap;
import java.util.Map;

/**
 * Request for the category list that carries the app and member references held on the activity.
 */
public class CategoryRequest extends b.a.b.v.h {
    public final SyfKategori activity;

    public CategoryRequest(SyfKategori activity, int method, String url, b.a.b.p.b_2 listener, b.a.b.p.a_2 errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override // b.a.b.v.h
    public Map<String, String> m() {
        // A new map is built on each call from the activity's current fields.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("uygRef", activity.getString(R.string.ayrUygRef));
        hashMap.put("uyeRef", activity.uyeReferans);
        hashMap.put("pid", activity.uygulamaId);
        hashMap.put("vid", activity.uygulamaVid);
        return hashMap;
    }
}
