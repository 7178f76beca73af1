package app.menu.listener;

import com.lorrirex.oyun.kimbusporcu.R;
import com.lorrirex.oyun.kimbusporcu.sayfa.SyfSplash;

import java.util.HashMap;
import java.util.Map;

public class SplashRequestParams extends b.a.b.v.h {

    public final SyfSplash splash;

    public SplashRequestParams(SyfSplash splash, int method, String url, b.a.b.p.b_2 response, b.a.b.p.a_2 error) {
        super(method, url, response, error);
        this.splash = splash;
    }

    /**
     * Values come from the splash screen when m() runs. uygVKod is converted with + "", so a
     * version id of 12 is sent as "12".
     */
    @Override
    public Map<String, String> m() {
        Map<String, String> params = new HashMap<>();
        params.put("tur","Mobil");
        params.put("ref",splash.getString(R.string.ayrUygRef));
        params.put("uygID",splash.appId);
        params.put("uygAdi",splash.getString(R.string.app_name));
        params.put("uygVKod",splash.appVersionId + "");
        params.put("uygVAdi",splash.appVersionName);
        return params;
    }
}
