/*
 * Exercises the splash screen's failure paths under Robolectric against the local quiz server,
 * plus its back button. Each alert test drives the screen until a SweetAlertDialog is showing,
 * checks its text through alert(), taps one button, and then checks two things: whether the
 * activity finishes, and whether it started a new SyfSplash. The server is started once for the
 * class. The server-down test stops it and brings it back in finally, so later tests find it
 * answering.
 */
package com.lorrirex.oyun.kimbusporcu.sayfa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Process;

import app.menu.listener.ReferenceDataCallback;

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
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;


/** The splash screen's error paths on a first run, and its back button. */
@RunWith(RobolectricTestRunner.class)
public class SplashErrorPathsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() {
        QuizServer.start();
    }

    @Test
    public void serverDownAlertsAndOkFinishes() {
        // Stopped before launch, so the splash's first request finds nothing listening.
        QuizServer.stop();
        try {
            // The predicate ignores the activity and waits up to 20000 ms for any showing
            // SweetAlertDialog.
            Activity splash = AppStart.launch(null, a -> Host.dialog() instanceof SweetAlertDialog, 20000);

            SweetAlertDialog alert = alert(R.string.msjSunucuKapali);
            alert.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
            assertTrue(splash.isFinishing());
            // No started activity means OK only closes the app on this path.
            assertNull(shadowOf(app).getNextStartedActivity());
        } finally {
            // Restarts even when an assertion fails; start() returns at once if a server already
            // answers.
            QuizServer.start();
        }
    }

    @Test
    public void noNetworkAlertsOkStartsAgainAndCloseFinishes() {
        // A null active network is how this test models "no connection".
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Activity splash = AppStart.launch(null, a -> Host.dialog() instanceof SweetAlertDialog, 20000);

        alert(R.string.msjInternetYok).findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(splash.isFinishing());
        // Unlike the server-down path, OK here asks for a fresh SyfSplash.
        Intent again = shadowOf(app).getNextStartedActivity();
        assertEquals(SyfSplash.class.getName(), again.getComponent().getClassName());

        // Kept so the wait below can tell the new alert apart from this one, which may still be
        // showing while it dismisses.
        SweetAlertDialog first = (SweetAlertDialog) Host.dialog();
        // Robolectric only records started activities, so the restarted screen is built from the
        // recorded intent.
        Activity restarted = Robolectric.buildActivity(SyfSplash.class, again).setup().get();
        Host.idleUntil(() -> Host.dialog() instanceof SweetAlertDialog && Host.dialog() != first, 10000);
        // Cancel on the second alert closes the screen instead of restarting it.
        alert(R.string.msjInternetYok).findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        assertTrue(restarted.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The stand-in refuses a registration (stt 0) for an app reference it does not know. */
    @Test
    public void refusedRegistrationShowsTheServersMessageAndOkStartsAgain() throws Exception {
        // The reply is fetched directly so its msj can be compared with the alert.
        String reply = QuizServer.post(app.getString(R.string.mtdUyeReferansAl), "tur=Mobil&ref=BASKA-UYGULAMA");
        // Only create(), so the screen stops after onCreate and the reply is fed to the callback
        // by hand.
        SyfSplash splash = Robolectric.buildActivity(SyfSplash.class).create().get();
        // The callback is handed the progress dialog the splash would show while waiting.
        SweetAlertDialog progress = splash.alertHelper.createProgressDialog(splash, app.getString(R.string.msjBilgiKontrolEdiliyor));
        progress.show();

        new ReferenceDataCallback(splash, progress).onResponse(reply);

        SweetAlertDialog alert = (SweetAlertDialog) Host.dialog();
        // The alert shows the server's msj, trimmed of the trailing newline.
        assertEquals(new JSONObject(reply).getString("msj"), alert.getContentText().trim());
        alert.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(splash.isFinishing());
        assertEquals(SyfSplash.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thirdBackPressFinishesAndExits() {
        SyfSplash splash = Robolectric.buildActivity(SyfSplash.class).setup().get();

        // First press only shows the msjBekle toast.
        splash.onBackPressed();
        assertEquals(app.getString(R.string.msjBekle), ShadowToast.getTextOfLatestToast());
        splash.onBackPressed();
        assertEquals(app.getString(R.string.msjCikisTekrarTikla), ShadowToast.getTextOfLatestToast());
        // After two presses the screen is still open and the process is untouched.
        assertTrue(!splash.isFinishing() && !ShadowProcess.wasKilled(Process.myPid()));
        splash.onBackPressed();
        assertTrue(splash.isFinishing());
        // ShadowProcess records the kill instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /** The showing alert, once its text is the given message. */
    private SweetAlertDialog alert(int message) {
        // If no dialog is showing this is null and the next line throws, failing the test.
        SweetAlertDialog alert = (SweetAlertDialog) Host.dialog();
        // Trimmed because content text carries a trailing newline.
        assertEquals(app.getString(message), alert.getContentText().trim());
        return alert;
    }
}
