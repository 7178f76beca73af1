/*
 * Runs the home screen of a question game. It restores the current question id, gold count, level
 * and category from Prefs, shows them in a top banner, and fills the content area with either a
 * question fragment tagged "soruGoster" or a fetch fragment tagged "soruGetir". Fragments report
 * back through onResult with string tags, which move to the next question, refresh the banner,
 * show an interstitial ad on a schedule, restart the activity or ask to exit. The activity passes
 * itself into every listener and ad callback it builds, so its public fields are the shared state.
 * Results from the activities started for ads, levels and referrals come back through
 * onActivityResult, matched by request codes 10, 11 and 12.
 */
package com.lorrirex.oyun.kimbusporcu.sayfa;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.callback.ResultCallback;
import app.common.AlertHelper;
import app.common.AppUtils;
import app.common.FeedbackPlayer;
import app.common.Prefs;
import app.database.QuestionDao;
import app.game.dialogs.QuestionFetchFragment;
import app.game.dialogs.QuestionFragment;
import app.menu.listener.AnasayfaAdCallback;
import app.menu.listener.AnasayfaAdShowCallback;
import app.menu.listener.CategoryBannerClickListener;
import app.menu.listener.CloseDialogClickListener;
import app.menu.listener.HomeActionClickListener;
import app.menu.listener.HomeActivityHolder;
import app.menu.listener.LevelBannerClickListener;
import app.menu.listener.MenuOpenClickListener;
import app.menu.listener.OpenAdClickListener;
import app.menu.listener.OpenReferralClickListener;
import app.menu.listener.ShareClickListener;
import app.model.Level;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lorrirex.oyun.kimbusporcu.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Implements ResultCallback, so onResult is the one entry point through which fragments and
 * dialogs drive this screen.
 */
public class SyfAnasayfa extends AppCompatActivity implements ResultCallback {

    public Context context = this;
    public Prefs prefs = new Prefs();
    public AppUtils utils = new AppUtils();
    public AlertHelper dialogFactory = new AlertHelper();
    public FeedbackPlayer soundPlayer = new FeedbackPlayer();

    /**
     * Holds the banner AdView. findViews must set it before setupBannerAd adds the ad to it.
     */
    public LinearLayoutCompat reklamLayout;

    /**
     * Stays null until the first replaceContent. reattachFragment is safe on that first call only
     * because aktifFragmentTag is still empty, so it returns before touching the manager.
     */
    public FragmentManager fragmentManager = null;
    public FragmentTransaction fragmentTransaction = null;
    /**
     * Tag of the last fragment that was committed, or empty before any. replaceContent removes the
     * fragment under this tag before it adds a new one.
     */
    public String aktifFragmentTag = "";

    public String kategoriAdi = "";
    public String dereceAdi = "";
    /**
     * Zero means there is no active question. The banner also shows this id as the level number,
     * and onResult uses it to decide when to show an ad.
     */
    public int soruId = 0;
    public int dereceId = 0;
    public int altinSayi = 0;

    public ConstraintLayout bannerKategoriLayout;
    public ImageView bannerMenuImage;
    public TextView bannerKategoriAdiText;
    public ConstraintLayout bannerSeviyeLayout;
    public TextView bannerSeviyeSayiText;
    public ConstraintLayout bannerAltinLayout;
    public TextView bannerAltinSayiText;

    public AdView bannerAd;
    public InterstitialAd interstitialAd;

    public QuestionDao database;
    /**
     * Replaced by each DAO lookup rather than refilled, so clearing it first only empties the old
     * list.
     */
    public ArrayList<Level> soruListesi;

    /**
     * onActivityResult compares these codes to tell which started activity has returned.
     */
    public int adRequestCode = 10;
    public int levelRequestCode = 11;
    public int referralRequestCode = 12;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_anasayfa);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        // Night-mode brightness is applied before anything is shown, and again on restart and
        // resume.
        applyBrightness();

        HomeActivityHolder holder = new HomeActivityHolder(this);
        MobileAds.initialize(this, holder);

        // Must run before setupBannerAd and setupListeners, since both use the views it finds.
        findViews();

        database = new QuestionDao(context);
        soruListesi = new ArrayList<>();

        setupBannerAd();
        setupInterstitial();

        setupListeners();
        // Fills soruId and the other fields from Prefs so the branch below can read them.
        loadState();
        try {
            // Chooses the first screen. If a stored question id has a row whose image file exists,
            // the banner is refreshed and the question is shown. If the image is missing, the
            // row's status is set to 1 and loadNextQuestion moves on, for example from id 7 to id
            // 8. If there is no row or no id, the fetch screen is shown. If updateQuestionStatus
            // returns false, no fragment is added here.
            if (soruId > 0) {
                if (soruListesi.size() > 0) {
                    soruListesi.clear();
                }
                soruListesi = database.getQuestionsById(soruId);
                if (soruListesi.size() > 0) {
                    String soruResim = soruListesi.get(0).imagePath;
                    File resimFile = new File(soruResim);
                    if (resimFile.exists()) {
                        refreshState();
                        replaceContent("soruGoster", null);
                    } else {
                        if (database.updateQuestionStatus(soruId, 1)) {
                            loadNextQuestion();
                        }
                    }
                } else {
                    replaceContent("soruGetir", null);
                }
            } else {
                replaceContent("soruGetir", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back never leaves at once. A yes/no dialog appears, and only Yes continues to
     * superBackPressed. The "cikisYap" result also comes through here.
     */
    @Override
    public void onBackPressed() {
        final SweetAlertDialog oDialog;
        oDialog = dialogFactory.createDialog(context, getString(R.string.msjOops),
                getString(R.string.msjUygulamaKapat), getString(R.string.swtHata));
        oDialog.setConfirmButton(getString(R.string.btnEvet), new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                SyfAnasayfa.superBackPressed(SyfAnasayfa.this);
            }
        }).setCancelButton(getString(R.string.btnHayir), new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        }).show();
    }

    // Runs the activity's own back-press dispatcher, bypassing the exit confirmation
    public static void superBackPressed(SyfAnasayfa anasayfa) {
        anasayfa.getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onDestroy() {
        // bannerAd stays null if the AdView constructor threw inside setupBannerAd. The same check
        // guards pause and resume.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (bannerAd != null) {
            bannerAd.pause();
        }
        super.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        applyBrightness();
    }

    @Override
    public void onResume() {
        super.onResume();
        applyBrightness();
        if (bannerAd != null) {
            bannerAd.resume();
        }
    }

    /**
     * Builds a smart banner, adds it to reklamLayout, registers test device ids when in test mode,
     * attaches AnasayfaAdCallback and loads one request. Any failure is printed and leaves the
     * screen without a banner.
     */
    private void setupBannerAd() {
        try {
            bannerAd = new AdView(context);
            bannerAd.setAdUnitId(getString(R.string.ayrUygAdBanner));
            bannerAd.setAdSize(AdSize.SMART_BANNER);
            reklamLayout.addView(bannerAd);
            // Test device ids are registered only when the ayrUygDrm string resource equals
            // "test".
            if (getString(R.string.ayrUygDrm).equals("test")) {
                ArrayList<String> testDeviceIds = new ArrayList<>();
                List<String> testDeviceList = Arrays.asList("YOUR_TEST_DEVICE_ID");
                testDeviceIds.clear();
                if (testDeviceList != null) {
                    testDeviceIds.addAll(testDeviceList);
                }
                MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build());
            }

            bannerAd.setAdListener(new AnasayfaAdCallback(this));

            AdRequest adRequest = new AdRequest.Builder().build();
            bannerAd.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads one interstitial at startup. onResult shows it only for "reklamGosterGecis", and only
     * if it has finished loading by then.
     */
    private void setupInterstitial() {
        try {
            MobileAds.initialize(this.context, getString(R.string.ayrUygAdKod));

            interstitialAd = new InterstitialAd(this.context);
            interstitialAd.setAdUnitId(this.getString(R.string.ayrUygAdGecis));

            if (getString(R.string.ayrUygDrm).equals("test")) {
                ArrayList<String> testDeviceIds = new ArrayList<>();
                List<String> testDeviceList = Arrays.asList("YOUR_TEST_DEVICE_ID");
                testDeviceIds.clear();
                if (testDeviceList != null) {
                    testDeviceIds.addAll(testDeviceList);
                }
                MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build());
            }

            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);

            interstitialAd.setAdListener(new AnasayfaAdShowCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run after setContentView. A missing id gives null, and the later setOnClickListener in
     * onCreate would then throw outside any try.
     */
    private void findViews() {
        reklamLayout = (LinearLayoutCompat) findViewById(R.id.lytSyfAnaReklam);
        bannerKategoriLayout = (ConstraintLayout) findViewById(R.id.lytBannerKategori);
        bannerSeviyeLayout = (ConstraintLayout) findViewById(R.id.lytBannerSeviye);
        bannerAltinLayout = (ConstraintLayout) findViewById(R.id.lytBannerAltin);
        bannerKategoriAdiText = (TextView) findViewById(R.id.tvBannerKategoriAdi);
        bannerSeviyeSayiText = (TextView) findViewById(R.id.tvBannerSeviyeSayi);
        bannerAltinSayiText = (TextView) findViewById(R.id.tvBannerAltinSayi);
        bannerMenuImage = (ImageView) findViewById(R.id.ivBannerMenu);
    }

    /**
     * Each of the four banner areas gets its own listener object that holds this activity.
     */
    private void setupListeners() {
        bannerMenuImage.setOnClickListener(new MenuOpenClickListener(this));
        bannerKategoriLayout.setOnClickListener(new CategoryBannerClickListener(this));
        bannerSeviyeLayout.setOnClickListener(new LevelBannerClickListener(this));
        bannerAltinLayout.setOnClickListener(new HomeActionClickListener(this));
    }

    /**
     * Reads five keys into fields. It always returns true, so the success checks in
     * loadNextQuestion and refreshState always pass this step.
     */
    public final boolean loadState() {
        altinSayi = prefs.getInt(context, getString(R.string.shAltinSayi));
        soruId = prefs.getInt(context, getString(R.string.shAktifSoruID));
        dereceId = prefs.getInt(context, getString(R.string.shAktifDereceID));
        dereceAdi = prefs.getString(context, getString(R.string.shAktifDereceAdi));
        kategoriAdi = prefs.getString(context, getString(R.string.shAktifKategoriAdi));

        return true;
    }

    /**
     * Writes the same five keys that loadState reads.
     */
    public final boolean saveState() {
        prefs.putInt(context, getString(R.string.shAltinSayi), altinSayi);
        prefs.putInt(context, getString(R.string.shAktifSoruID), soruId);
        prefs.putInt(context, getString(R.string.shAktifDereceID), dereceId);
        prefs.putString(context, getString(R.string.shAktifDereceAdi), dereceAdi);
        prefs.putString(context, getString(R.string.shAktifKategoriAdi), kategoriAdi);

        return true;
    }

    /**
     * Prepends "" to each int because TextView.setText(int) would treat a bare int as a resource
     * id. The level text is the question id, so soruId 12 shows "12".
     */
    public final boolean updateBanner() {
        bannerKategoriAdiText.setText(kategoriAdi);
        bannerSeviyeSayiText.setText("" + soruId);
        bannerAltinSayiText.setText("" + altinSayi);

        return true;
    }

    /**
     * Loads before it saves, so values in Prefs overwrite any unsaved changes to the fields. This
     * is why callers write to Prefs first, as onActivityResult does with gold.
     */
    public final boolean refreshState() {
        loadState();
        saveState();
        updateBanner();

        return true;
    }

    /**
     * In night mode, window brightness is set to 0.0f. Otherwise the system value, from 0 to 255,
     * is scaled to 0 to 1, so 128 becomes about 0.502. If the setting cannot be read, the
     * exception is caught and the window stays as it was.
     */
    public final void applyBrightness() {
        boolean isNightMode = prefs.getBoolean(context, getString(R.string.shGeceModu));
        try {
            int sistemParlaklik = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
            if (isNightMode) {
                lp.screenBrightness = 0.0f;
            } else {
                lp.screenBrightness = sistemParlaklik / 255.0f;
            }
            getWindow().setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts from the stored soruId, not the in-memory one. With a current id it looks up id + 1
     * (soruId 7 looks up 8). With id 0 it asks getQuestionsByStatus(false, 1). A hit copies id,
     * level and category from the first row, saves, updates the banner and shows "soruGoster". No
     * row shows "soruGetir".
     */
    public final void loadNextQuestion() {
        // Discards any in-memory soruId in favour of the stored one before computing the next id.
        boolean isCompleted = loadState();
        if (isCompleted) {
            // Computed up front but used only in the soruId > 0 branch.
            int soru = soruId + 1;
            if (soruListesi.size() > 0) {
                soruListesi.clear();
            }
            if (soruId > 0) {
                soruListesi = database.getQuestionsById(soru);
            } else {
                soruListesi = database.getQuestionsByStatus(false, 1);
            }
            if (soruListesi.size() > 0) {
                soruId = soruListesi.get(0).id;
                dereceId = soruListesi.get(0).difficultyId;
                dereceAdi = soruListesi.get(0).difficulty;
                kategoriAdi = soruListesi.get(0).category;
                // Saved before the banner update, so any later loadState reads the new question.
                isCompleted = saveState();
                if (isCompleted) {
                    isCompleted = updateBanner();
                }
            } else {
                isCompleted = false;
            }
        }
        if (isCompleted) {
            replaceContent("soruGoster", null);
        } else {
            replaceContent("soruGetir", null);
        }
    }

    /**
     * Static, so listener classes can open it with an activity. It is a full-screen dialog with
     * three ways to earn gold, labelled +5, +2 and +25. Because it is not cancelable, back and
     * outside taps do nothing, and only the listeners that are handed the dialog can close it. The
     * +5 label matches the gold that onActivityResult adds after an ad.
     */
    public static void showAltinDialog(SyfAnasayfa anasayfa) {
        try {
            final Dialog dialog = new Dialog(anasayfa.context, R.style.AppTheme_dialogSlideAnim);
            dialog.setContentView(R.layout.dialog_altin_kazan);

            ImageView dialogKapat = (ImageView) dialog.findViewById(R.id.ivDialogKapat);
            final LinearLayoutCompat reklamIzle = (LinearLayoutCompat) dialog.findViewById(R.id.lytDialogAltinReklam);
            final LinearLayoutCompat uygulamayiPaylas = (LinearLayoutCompat) dialog.findViewById(R.id.lytDialogAltinPaylas);
            final LinearLayoutCompat referansIste = (LinearLayoutCompat) dialog.findViewById(R.id.lytDialogAltinReferans);
            TextView tvReklamIzleAltinSayisi = (TextView) dialog.findViewById(R.id.tvDialogAltinReklamAltinSayisi);
            TextView tvUygulamayiPaylasAltinSayisi = (TextView) dialog.findViewById(R.id.tvDialogAltinPaylasAltinSayisi);
            TextView tvReferansIsteAltinSayisi = (TextView) dialog.findViewById(R.id.tvDialogAltinReferansAltinSayisi);


            dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.setCancelable(false);
            dialog.show();

            tvReklamIzleAltinSayisi.setText("+5");
            tvUygulamayiPaylasAltinSayisi.setText("+2");
            tvReferansIsteAltinSayisi.setText("+25");

            dialogKapat.setOnClickListener(new CloseDialogClickListener(anasayfa, dialogKapat, dialog));
            reklamIzle.setOnClickListener(new OpenAdClickListener(anasayfa, reklamIzle, dialog));
            uygulamayiPaylas.setOnClickListener(new ShareClickListener(anasayfa, uygulamayiPaylas, dialog));
            referansIste.setOnClickListener(new OpenReferralClickListener(anasayfa, referansIste, dialog));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void replaceContent(String detayFragment, HashMap<String, String> data) {
        try {
            // The old fragment is removed in its own transaction, committed before the new one, so
            // lytSyfAnaContent holds one tagged fragment.
            reattachFragment(aktifFragmentTag);
            // A null or empty name falls back to the fetch screen.
            if (TextUtils.isEmpty(detayFragment)) {
                detayFragment = "soruGetir";
            }
            // The activity's fragment manager
            fragmentManager = getSupportFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            switch (detayFragment) {
                case "soruGoster":
                    QuestionFragment anaContentSoruGoster = new QuestionFragment();
                    if (fragmentTransaction.isEmpty()) {
                        fragmentTransaction.add(R.id.lytSyfAnaContent, anaContentSoruGoster, detayFragment);
                    } else {
                        fragmentTransaction.replace(R.id.lytSyfAnaContent, anaContentSoruGoster, detayFragment);
                    }
                    fragmentTransaction.commit();
                    aktifFragmentTag = detayFragment;
                    anaContentSoruGoster.context = context;
                    anaContentSoruGoster.ready = true;
                    break;
                case "soruGetir":
                    QuestionFetchFragment anaContentSoruGetir = new QuestionFetchFragment();
                    if (fragmentTransaction.isEmpty()) {
                        fragmentTransaction.add(R.id.lytSyfAnaContent, anaContentSoruGetir, detayFragment);
                    } else {
                        fragmentTransaction.replace(R.id.lytSyfAnaContent, anaContentSoruGetir, detayFragment);
                    }
                    fragmentTransaction.commit();
                    aktifFragmentTag = detayFragment;
                    anaContentSoruGetir.context = context;
                    anaContentSoruGetir.ready = true;
                    break;
                // An unknown name adds nothing, but aktifFragmentTag keeps the old tag even though
                // that fragment was already removed.
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the fragment found under tag, using the manager kept from the last replaceContent.
     * An empty tag or a missing fragment leaves the content as it is.
     */
    public final void reattachFragment(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        try {
            switch (tag) {
                case "soruGoster":
                    QuestionFragment anaContentSoruGoster = (QuestionFragment) fragmentManager.findFragmentByTag(tag);
                    fragmentTransaction = fragmentManager.beginTransaction();
                    if (anaContentSoruGoster == null) {
                        return;
                    }
                    fragmentTransaction.remove(anaContentSoruGoster);
                    fragmentTransaction.commit();
                    break;
                case "soruGetir":
                    QuestionFetchFragment anaContentSoruGetir = (QuestionFetchFragment) fragmentManager.findFragmentByTag(tag);
                    fragmentTransaction = fragmentManager.beginTransaction();
                    if (anaContentSoruGetir == null) {
                        return;
                    }
                    fragmentTransaction.remove(anaContentSoruGetir);
                    fragmentTransaction.commit();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(String tag, HashMap<String, String> data) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        switch (tag) {
            case "gitSoruGoster":
                replaceContent("soruGoster", data);
                break;
            case "gitSoruGetir":
                replaceContent("soruGetir", data);
                break;
            case "siradakiSoru":
                loadNextQuestion();
                break;
            case "reklamGosterGecis":
                boolean adShow = false;
                // The ad schedule tightens as ids grow. For 1 to 25, every 5th id shows an ad (25
                // does). For 26 to 50, every 4th id (32 does, 30 does not). For 51 to 150, every
                // 3rd id. From 151 up, every even id. An id of 0 or below never shows one.
                if (soruId > 0) {
                    if (soruId < 26) {
                        if (soruId % 5 == 0) {
                            adShow = true;
                        }
                    } else if (soruId < 51) {
                        if (soruId % 4 == 0) {
                            adShow = true;
                        }
                    } else if (soruId < 151) {
                        if (soruId % 3 == 0) {
                            adShow = true;
                        }
                    } else {
                        if (soruId % 2 == 0) {
                            adShow = true;
                        }
                    }
                }
                if (adShow) {
                    if (interstitialAd != null) {
                        // The ad is shown only when reported loaded.
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                    }
                }
                break;
            case "bannerGuncelle":
                refreshState();
                break;
            case "tekrarCalistir":
                // Finishing and relaunching the same intent reruns onCreate, which re-reads Prefs
                // and chooses the first screen again.
                finish();
                startActivity(getIntent());
                break;
            case "cikisYap":
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode == adRequestCode) {
                if (resultCode == RESULT_OK) {
                    int sonucReklam = data.getIntExtra("sonuc_reklam", -1);
                    if (sonucReklam > 0) {
                        // The new total is written to Prefs before refreshState, because
                        // refreshState reloads from Prefs first. For example, 20 becomes 25, is
                        // saved, and is read back as 25.
                        altinSayi = altinSayi + 5;
                        prefs.putInt(context, getString(R.string.shAltinSayi), altinSayi);
                        refreshState();
                        soundPlayer.playGold(context);
                    } else {
                        soundPlayer.playWrong(context);
                    }
                }
            } else if (requestCode == levelRequestCode) {
                if (resultCode == RESULT_OK) {
                    int sonucSeviye = data.getIntExtra("sonuc_seviye", -1);
                    if (sonucSeviye > 0) {
                        // A positive level result restarts the activity so it picks up the newly
                        // stored question.
                        finish();
                        startActivity(getIntent());
                    }
                }
            } else if (requestCode == referralRequestCode) {
                if (resultCode == RESULT_OK) {
                    int sonucReferans = data.getIntExtra("sonuc_referans", -1);
                    if (sonucReferans > 0) {
                        // Re-reads Prefs into the banner, so gold stored there by this point is
                        // shown.
                        refreshState();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the try, so the superclass still receives the result even when handling it
        // threw.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
