/*
 * Fullscreen referral activity. onCreate reads the member's code and reference from Prefs, shows
 * the code, and wires the share, submit and close controls to listener classes. Each listener is
 * handed this activity, and its public fields hold the state around them, such as the input box,
 * referralRequest and rewardEarned.
 */
package com.lorrirex.oyun.kimbusporcu.sayfa;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.toolbox.StringRequest;

import app.common.AlertHelper;
import app.common.AppUtils;
import app.common.FeedbackPlayer;
import app.common.Prefs;
import app.menu.listener.ReferenceCodeSubmitListener;
import app.menu.listener.ReferenceLoadListener;
import app.menu.listener.ReferralFinishRunnable;
import app.menu.listener.ShareReferenceListener;

import com.lorrirex.oyun.kimbusporcu.R;

/**
 * Referral screen. It shows and shares the member's own code and redeems a friend's code for 25
 * gold. rewardEarned goes back to the home screen as "sonuc_referans".
 */
public class SyfReferans extends AppCompatActivity {

    public Context context = this;
    public Prefs prefs = new Prefs();
    public AppUtils utils = new AppUtils();
    public AlertHelper dialogs = new AlertHelper();
    public FeedbackPlayer audio = new FeedbackPlayer();

    public TextView referralCodeView;
    public EditText referralCodeInput;

    public StringRequest referralRequest;

    /* the member's own code (shUyeReferansKod) and reference (shUyeReferans) */
    public String referralCode = "";
    public String userReferral = "";

    /* 1 after a reward */
    public int rewardEarned = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_referans);

        // Both values are read before the views are looked up, so the code text is ready to show.
        referralCode = prefs.getString(context, getString(R.string.shUyeReferansKod));
        userReferral = prefs.getString(context, getString(R.string.shUyeReferans));

        referralCodeView = (TextView) findViewById(R.id.tvReferansKod);
        referralCodeView.setText(referralCode);

        Button referansPaylas = (Button) findViewById(R.id.btnReferansPaylas);
        referansPaylas.setOnClickListener(new ShareReferenceListener(this));

        referralCodeInput = (EditText) findViewById(R.id.etReferansKod);

        Button referansGonder = (Button) findViewById(R.id.btnReferansGonder);
        // The submit button is passed to its listener as well as the activity.
        referansGonder.setOnClickListener(new ReferenceCodeSubmitListener(this, referansGonder));

        ImageView referansKapat = (ImageView) findViewById(R.id.ivSayfaKapat);
        // The close icon gets its own listener, while the back key goes through
        // ReferralFinishRunnable.
        referansKapat.setOnClickListener(new ReferenceLoadListener(this));
    }

    @Override
    public void onBackPressed() {
        // Back skips super.onBackPressed, so closing is left to ReferralFinishRunnable rather than
        // the default finish.
        new ReferralFinishRunnable(this).run();
    }
}
