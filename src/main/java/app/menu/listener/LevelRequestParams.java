package app.menu.listener;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.lorrirex.oyun.kimbusporcu.R;
import com.lorrirex.oyun.kimbusporcu.sayfa.SyfSeviye;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters are read from the level screen each time getParams() runs, not at construction. Only
 * categoryList is fixed when the object is built.
 */
public class LevelRequestParams extends StringRequest {

    public final SyfSeviye level;
    public final String categoryList;

    public LevelRequestParams(SyfSeviye level, int method, String url, Response.Listener<String> response, Response.ErrorListener error, String categoryList) {
        super(method, url, response, error);
        this.level = level;
        this.categoryList = categoryList;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("uygRef",level.getString(R.string.ayrUygRef));
        params.put("uyeRef",level.userReferral);
        params.put("pid",level.appId);
        params.put("vid",level.appVersionId);
        params.put("ktgLst",categoryList);
        return params;
    }
}
