package com.lorrirex.oyun.kimbusporcu.sayfa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Switch;

import com.lorrirex.oyun.kimbusporcu.R;
import com.lorrirex.oyun.kimbusporcu.support.Host;
import com.lorrirex.oyun.kimbusporcu.support.QuizServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** The home screen's menu, settings and gold dialog, leaving it, and the results other screens hand back. */
@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {

    private SyfAnasayfa home;

    @BeforeClass
    public static void server() {
        QuizServer.start();
    }

    @Before
    public void toHome() {
        home = Host.home();
    }

    @Test
    public void menuOpensSettingsAndStoresNightMode() {
        home.bannerMenuImage.performClick();
        tap(Host.dialog(), R.id.tvDialogMenuAyar);
        Switch night = Host.dialog().findViewById(R.id.swDialogAyarGeceModu);
        assertFalse(night.isChecked());

        night.performClick();

        assertTrue(home.prefs.getBoolean2(home, home.getString(R.string.shGeceModu)));
        assertEquals(0f, home.getWindow().getAttributes().screenBrightness, 0f);
    }

    @Test
    public void shareInGoldDialogAddsTwoAtOnceThenOpensChooser() {
        int gold = home.altinSayi;
        home.bannerAltinLayout.performClick();
        tap(Host.dialog(), R.id.lytDialogAltinPaylas);

        assertEquals(gold + 2, (int) home.prefs.getInt2(home, home.getString(R.string.shAltinSayi)));
        assertEquals("" + (gold + 2), home.bannerAltinSayiText.getText().toString());
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void backAsksFirstNoStaysYesFinishes() {
        home.onBackPressed();
        tap(Host.dialog(), cn.pedant.SweetAlert.R.id.cancel_button);
        assertFalse(home.isFinishing());

        home.onBackPressed();
        SweetAlertDialog ask = (SweetAlertDialog) Host.dialog();
        assertEquals(home.getString(R.string.msjUygulamaKapat) + "\n", ask.getContentText());
        tap(ask, cn.pedant.SweetAlert.R.id.confirm_button);
        assertTrue(home.isFinishing());
    }

    @Test
    public void levelResultOfOneRestartsHome() {
        home.bannerSeviyeLayout.performClick();
        answer(SyfSeviye.class, "sonuc_seviye", 1);

        assertTrue(home.isFinishing());
        assertEquals(SyfAnasayfa.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void referralResultShowsTheStoredGold() {
        home.bannerAltinLayout.performClick();
        tap(Host.dialog(), R.id.lytDialogAltinReferans);
        // what SyfReferans stores on a reward
        int gold = home.altinSayi + 25;
        home.prefs.putInt(home, home.getString(R.string.shAltinSayi), gold);

        answer(SyfReferans.class, "sonuc_referans", 1);

        assertEquals("" + gold, home.bannerAltinSayiText.getText().toString());
    }

    @Test
    public void adWithoutRewardAddsNothingAndPlaysWrongSound() {
        List<ShadowMediaPlayer> played = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> played.add(shadow));
        int gold = home.altinSayi;
        home.bannerAltinLayout.performClick();
        tap(Host.dialog(), R.id.lytDialogAltinReklam);

        answer(SyfReklam.class, "sonuc_reklam", 0);

        assertEquals(gold, (int) home.prefs.getInt2(home, home.getString(R.string.shAltinSayi)));
        assertEquals(R.raw.ses_yanlis, played.get(played.size() - 1).getSourceResId());
    }

    private static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the home screen started for a result hands back value under key, as its finish runnable does. */
    private void answer(Class<? extends Activity> screen, String key, int value) {
        IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra(key, value));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
