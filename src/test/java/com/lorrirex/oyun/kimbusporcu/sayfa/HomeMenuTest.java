/*
 * Robolectric tests of the home screen's menu and settings dialog, the share option in its gold
 * dialog, and the confirmation asked before leaving. The quiz server is started once, and each
 * test starts from a fresh home screen from Host. tap clicks a view in a dialog and runs the main
 * looper, so its handling has finished before the asserts.
 */
package com.lorrirex.oyun.kimbusporcu.sayfa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Switch;

import com.lorrirex.oyun.kimbusporcu.R;
import com.lorrirex.oyun.kimbusporcu.support.Host;
import com.lorrirex.oyun.kimbusporcu.support.QuizServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** The home screen's menu, settings and gold dialog, and leaving it. */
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
        // System brightness is set to 128 of 255, so turning night mode off has a known value to
        // go back to.
        Settings.System.putInt(home.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
        home.bannerMenuImage.performClick();
        tap(Host.dialog(), R.id.tvDialogMenuAyar);
        Switch night = Host.dialog().findViewById(R.id.swDialogAyarGeceModu);
        assertFalse(night.isChecked());

        // Night mode on stores true and sets the window brightness to 0.
        night.performClick();

        assertTrue(home.prefs.getBoolean(home, home.getString(R.string.shGeceModu)));
        assertEquals(0f, home.getWindow().getAttributes().screenBrightness, 0f);

        // Off again stores false and restores the system value: 128 / 255 is about 0.502, checked
        // to within 0.001.
        night.performClick();

        assertFalse(home.prefs.getBoolean(home, home.getString(R.string.shGeceModu)));
        assertEquals(128 / 255f, home.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    @Test
    public void shareInGoldDialogAddsTwoAtOnceThenOpensChooser() {
        int gold = home.altinSayi;
        home.bannerAltinLayout.performClick();
        // Sharing adds 2 gold at once: the stored count and the banner both show it, and then the
        // chooser has started.
        tap(Host.dialog(), R.id.lytDialogAltinPaylas);

        assertEquals(gold + 2, (int) home.prefs.getInt(home, home.getString(R.string.shAltinSayi)));
        assertEquals("" + (gold + 2), home.bannerAltinSayiText.getText().toString());
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void backAsksFirstNoStaysYesFinishes() {
        // The first back press is cancelled and the screen stays; the second is confirmed and
        // finishes it.
        home.onBackPressed();
        tap(Host.dialog(), cn.pedant.SweetAlert.R.id.cancel_button);
        assertFalse(home.isFinishing());

        home.onBackPressed();
        SweetAlertDialog ask = (SweetAlertDialog) Host.dialog();
        assertEquals(home.getString(R.string.msjUygulamaKapat) + "\n", ask.getContentText());
        tap(ask, cn.pedant.SweetAlert.R.id.confirm_button);
        assertTrue(home.isFinishing());
    }

    private static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
