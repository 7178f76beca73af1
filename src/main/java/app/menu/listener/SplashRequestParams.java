/*
 * Volley string request for the splash screen that sends the app's identity as parameters: a fixed
 * tur value, the ayrUygRef and app_name strings, and the package name, version code and version
 * name.
 */
package app.menu.listener;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.lorrirex.oyun.kimbusporcu.R;
import com.lorrirex.oyun.kimbusporcu.sayfa.SyfSplash;

import java.util.HashMap;
import java.util.Map;

public class SplashRequestParams extends StringRequest {

    public final SyfSplash splash;

    public SplashRequestParams(SyfSplash splash, int method, String url, Response.Listener<String> response, Response.ErrorListener error) {
        super(method, url, response, error);
        this.splash = splash;
    }

    /**
     * Values come from the splash screen when getParams() runs. uygVKod is converted with + "", so a
     * version id of 12 is sent as "12".
     */
    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // tur is always the literal Mobil.
        params.put("tur","Mobil");
        params.put("ref",splash.getString(R.string.ayrUygRef));
        // packageName, versionCode and versionName are read from splash fields, so they must be
        // set before Volley asks for the parameters.
        params.put("uygID",splash.packageName);
        params.put("uygAdi",splash.getString(R.string.app_name));
        params.put("uygVKod",splash.versionCode + "");
        params.put("uygVAdi",splash.versionName);
        return params;
    }
}
