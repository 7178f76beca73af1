package app.menu.listener;

import com.lorrirex.oyun.kimbusporcu.R;
import com.lorrirex.oyun.kimbusporcu.sayfa.SyfReferans;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends three form fields with the referral request.
 */
public class ReferralRequest extends b.a.b.v.h {

	public final SyfReferans referralPage;
	public final String referralCode;

	@Override
	public Map<String, String> m() {
		// Builds a new map on each call. referralCode goes in as given, even null or empty, which
		// HashMap accepts.
		Map<String, String> params = new HashMap<>();
		params.put("uygRef", this.referralPage.getString(R.string.ayrUygRef));
		params.put("uyeRef", this.referralPage.userReferral);
		params.put("refKod", this.referralCode);
		return params;
	}

	public ReferralRequest(SyfReferans referralPage, int method, String url, b.a.b.p.b_2 responseListener, b.a.b.p.a_2 errorListener, String referralCode) {
		super(method, url, responseListener, errorListener);
		this.referralPage = referralPage;
		this.referralCode = referralCode;
	}
}
