package app.menu.listener;

import com.lorrirex.oyun.kimbusporcu.R;
import com.lorrirex.oyun.kimbusporcu.sayfa.SyfSeviye;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters are read from the level screen each time m() runs, not at construction. Only
 * categoryList is fixed when the object is built.
 */
public class LevelRequestParams extends b.a.b.v.h {

    public final SyfSeviye level;
    public final String categoryList;

    public LevelRequestParams(SyfSeviye level, int method, String url, b.a.b.p.b_2 response, b.a.b.p.a_2 error, String categoryList) {
        super(method, url, response, error);
        this.level = level;
        this.categoryList = categoryList;
    }

    @Override
    public Map<String, String> m() {
        Map<String, String> params = new HashMap<>();
        params.put("uygRef",level.getString(R.string.ayrUygRef));
        params.put("uyeRef",level.userReferral);
        params.put("pid",level.appId);
        params.put("vid",level.appVersionId);
        params.put("ktgLst",categoryList);
        return params;
    }
}
