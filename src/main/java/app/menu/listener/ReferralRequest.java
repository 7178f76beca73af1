package app.menu.listener;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.lorrirex.oyun.kimbusporcu.R;
import com.lorrirex.oyun.kimbusporcu.sayfa.SyfReferans;

import java.util.HashMap;
import java.util.Map;

/**
 * Volley string request that sends a referral code to the server as form parameters. The
 * parameters are the app's referral value from resources, the current user's referral and the
 * entered code. Volley calls getParams when it builds the request body, so the user referral is
 * read at send time and not at construction.
 */
public class ReferralRequest extends StringRequest {

	public final SyfReferans referralPage;
	public final String referralCode;

	@Override
	public Map<String, String> getParams() {
		Map<String, String> params = new HashMap<>();
		params.put("uygRef", this.referralPage.getString(R.string.ayrUygRef));
		params.put("uyeRef", this.referralPage.userReferral);
		params.put("refKod", this.referralCode);
		return params;
	}

	public ReferralRequest(SyfReferans referralPage, int method, String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener, String referralCode) {
		super(method, url, responseListener, errorListener);
		this.referralPage = referralPage;
		this.referralCode = referralCode;
	}
}
