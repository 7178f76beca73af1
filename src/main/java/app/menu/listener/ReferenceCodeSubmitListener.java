/*
 * Submits a referral code typed on the SyfReferans screen. It rejects an empty code or an
 * unreachable server with warning dialogs, then shows a progress dialog and enqueues a POST
 * ReferralRequest to the member-referral check endpoint. Replies go to RewardResponseHandler and
 * failures to ConnectionErrorHandler, and both hold the progress dialog so either one can close
 * it.
 */
package app.menu.listener;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import cn.pedant.SweetAlert.SweetAlertDialog;

import app.common.VolleyQueue;

import com.android.volley.Request;
import com.lorrirex.oyun.kimbusporcu.R;
import com.lorrirex.oyun.kimbusporcu.sayfa.SyfReferans;

public class ReferenceCodeSubmitListener implements View.OnClickListener {
    public final Button submitButton;
    public final SyfReferans screen;

    public ReferenceCodeSubmitListener(SyfReferans screen, Button submitButton) {
        this.screen = screen;
        this.submitButton = submitButton;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        screen.utils.disableButtonTemporarily(submitButton, 300);
        screen.audio.playClickSound(screen.context);
        
        String referralCode = screen.referralCodeInput.getText().toString();
        
        // TextUtils.isEmpty is true only for an empty string here, so a code made only of spaces
        // passes and is sent as typed.
        if (TextUtils.isEmpty(referralCode)) {
            screen.dialogs.createDialog(screen.context, screen.getString(R.string.msjUyari), screen.getString(R.string.msjReferansKoduBos), screen.getString(R.string.swtHata)).show();
            return;
        }
        
        // Both checks must pass, and isUrlReachable runs only when the network is available,
        // because || stops at the first true operand.
        if (!screen.utils.isNetworkAvailable(screen.context) || !screen.utils.isUrlReachable(screen.getString(R.string.ayrUygUrl))) {
            screen.dialogs.createDialog(screen.context, screen.getString(R.string.msjUyari), screen.getString(R.string.msjSunucuBaglantiYok), screen.getString(R.string.swtHata)).show();
            return;
        }
        
        SweetAlertDialog pDialog = screen.dialogs.createProgressDialog(screen.context, screen.getString(R.string.msjBilgiKontrolEdiliyor));
        pDialog.show();
        // The previous request held in referralRequest is passed to scheduleDismiss before the field is
        // replaced.
        screen.dialogs.scheduleDismiss(screen.referralRequest);
        
        String url = screen.getString(R.string.ayrUygUrl) + screen.getString(R.string.mtdUyeReferansKontrol);
        screen.referralRequest = new ReferralRequest(screen, Request.Method.POST, url, new RewardResponseHandler(screen, pDialog), new ConnectionErrorHandler(screen, pDialog), referralCode);
        VolleyQueue.getInstance(screen.context).enqueue(screen.referralRequest);
    }
}
