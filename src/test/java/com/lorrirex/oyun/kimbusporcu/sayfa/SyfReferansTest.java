/*
 * Tests the referral screen against the local quiz server, checking gold in the screen's prefs
 * under shAltinSayi. registerMember posts the splash's registration form directly, which gives a
 * second member whose code can be redeemed. submit types a code, taps send and waits past the
 * progress dialog for the result alert. The first test also returns the screen's result to the
 * home screen by hand and checks that the banner shows the new total.
 */
package com.lorrirex.oyun.kimbusporcu.sayfa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lorrirex.oyun.kimbusporcu.AppStart;
import com.lorrirex.oyun.kimbusporcu.R;
import com.lorrirex.oyun.kimbusporcu.support.Host;
import com.lorrirex.oyun.kimbusporcu.support.QuizServer;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.net.URLEncoder;

/** The referral screen: another member's code earns 25 gold, once; the server's msj says why when it does not. */
@RunWith(RobolectricTestRunner.class)
public class SyfReferansTest {

    @BeforeClass
    public static void server() {
        QuizServer.start();
    }

    /** From the gold dialog: a friend's code gives +25, and the home banner shows it on return. */
    @Test
    public void friendsCodeEarns25AndHomeShowsIt() throws Exception {
        // Registered before the app's own member, so the code belongs to someone else.
        String friend = registerMember();
        SyfAnasayfa home = Host.home();
        // Baseline read from the home screen before any referral.
        int gold = home.altinSayi;
        home.bannerAltinLayout.performClick();
        Host.dialog().findViewById(R.id.lytDialogAltinReferans).performClick();
        // The gold dialog's referral row starts SyfReferans for a result; Robolectric only records
        // that intent.
        ShadowActivity.IntentForResult opened = shadowOf(home).getNextStartedActivityForResult();
        SyfReferans screen = Robolectric.buildActivity(SyfReferans.class, opened.intent).setup().get();

        SweetAlertDialog alert = submit(screen, friend);
        assertEquals(screen.getString(R.string.msjTebrikler), alert.getTitleText());
        // The 25 gold is already in prefs when the success alert shows.
        assertEquals(gold + 25, (int) screen.prefs.getInt(screen, screen.getString(R.string.shAltinSayi)));

        alert.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        screen.findViewById(R.id.ivSayfaKapat).performClick();
        // Waits up to 2000 ms because finishing may happen only after the main looper runs.
        assertTrue(Host.idleUntil(screen::isFinishing, 2000));
        // Passes the screen's result code and intent to the home screen, which redraws its banner
        // from them.
        shadowOf(home).receiveResult(opened.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // Compared as text, e.g. 10 gold before gives "35".
        assertEquals("" + (gold + 25), home.bannerAltinSayiText.getText().toString());
    }

    /** An empty code: msjReferansKoduBos, and nothing is sent. */
    @Test
    public void emptyCodeSendsNothing() {
        // Built directly, without going through the splash or the server.
        Host.prepare();
        SyfReferans screen = Robolectric.buildActivity(SyfReferans.class).setup().get();
        screen.findViewById(R.id.btnReferansGonder).performClick();
        // Content text ends in a newline.
        assertEquals(screen.getString(R.string.msjReferansKoduBos) + "\n", ((SweetAlertDialog) Host.dialog()).getContentText());
        // No request object means nothing reached the server.
        assertNull(screen.referralRequest);
    }

    /** The member's own code, and a friend's code a second time: the server's msj, and no gold added. */
    @Test
    public void ownCodeAndSecondUseAddNothing() throws Exception {
        String friend = registerMember();
        // Reaching the home screen registers the app's member, so the screen below holds its own
        // referralCode.
        AppStart.launch(null, a -> a instanceof SyfAnasayfa, 30000);
        SyfReferans screen = Robolectric.buildActivity(SyfReferans.class).setup().get();
        String key = screen.getString(R.string.shAltinSayi);
        int gold = screen.prefs.getInt(screen, key);

        // The server refuses the member's own code, and gold stays unchanged.
        assertEquals("Kendi referans kodunuzu kullanamazsınız.\n", submit(screen, screen.referralCode).getContentText());
        assertEquals(gold, (int) screen.prefs.getInt(screen, key));

        assertEquals(screen.getString(R.string.msjTebrikler), submit(screen, friend).getTitleText());
        // The same friend's code a second time is refused.
        assertEquals("Daha önce bir referans kodu kullandınız.\n", submit(screen, friend).getContentText());
        // Across the three submits, gold rises by 25 only once.
        assertEquals(gold + 25, (int) screen.prefs.getInt(screen, key));
    }

    /** Types the code, taps submit and returns the alert that follows the progress dialog. */
    private static SweetAlertDialog submit(SyfReferans screen, String code) {
        screen.referralCodeInput.setText(code);
        screen.findViewById(R.id.btnReferansGonder).performClick();
        // The progress dialog is a SweetAlertDialog too, so its type is excluded; waits up to
        // 10000 ms.
        assertTrue(Host.idleUntil(() -> Host.dialog() instanceof SweetAlertDialog
                && ((SweetAlertDialog) Host.dialog()).getAlertType() != SweetAlertDialog.PROGRESS_TYPE, 10000));
        return (SweetAlertDialog) Host.dialog();
    }

    /** A second member, registered on the stand-in with the form the splash screen sends; returns its code. */
    private static String registerMember() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Reference and app name are URL-encoded for the form body; the version fields are fixed
        // values.
        String form = "tur=Mobil&ref=" + URLEncoder.encode(app.getString(R.string.ayrUygRef), "UTF-8")
                + "&uygID=" + app.getPackageName() + "&uygAdi=" + URLEncoder.encode(app.getString(R.string.app_name), "UTF-8")
                + "&uygVKod=1&uygVAdi=1.0";
        // The new member's code is the kod of the first entry in the reply's data array.
        return new JSONObject(QuizServer.post(app.getString(R.string.mtdUyeReferansAl), form))
                .getJSONArray("data").getJSONObject(0).getString("kod");
    }
}
