/*
 * Runs the app from the launcher intent through AppStart.launch against the local QuizServer and
 * checks what the first run leaves behind. The first test checks that the home screen is up,
 * VIBRATE is granted, Prefs hold 10 gold plus a non-empty reference and code, and tblUye holds
 * exactly that one member. The second test launches once, then starts SyfSplash again and checks
 * that it goes straight to SyfAnasayfa without a server request or a change to tblUye.
 */
package com.lorrirex.oyun.kimbusporcu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.widget.TextView;

import app.common.Prefs;
import app.database.SporcuDbHelper;

import com.lorrirex.oyun.kimbusporcu.sayfa.SyfAnasayfa;
import com.lorrirex.oyun.kimbusporcu.sayfa.SyfSplash;
import com.lorrirex.oyun.kimbusporcu.support.Host;
import com.lorrirex.oyun.kimbusporcu.support.QuizServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start and the first run: the launcher intent reaches the home screen once the permissions are granted at the
 * prompt, with the member registered on the quiz server stand-in; a later launch goes straight home.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Robolectric's application for the current test. Prefs, the database helper and the launched
     * activities all use it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() {
        // Started once for the class, since both tests first go through a full launch that
        // registers with the server.
        QuizServer.start();
    }

    @Test
    public void launcherReachesHomeAfterPermissionPromptAndRegistersTheMember() {
        // A null stream keeps launch silent. The predicate stops polling as soon as SyfAnasayfa is
        // up, or after 30 s.
        Activity up = AppStart.launch(null, a -> a instanceof SyfAnasayfa, 30000);

        // launch returns whatever screen is up at timeout, so the message names it when home was
        // not reached.
        assertTrue("screen up: " + up.getClass().getSimpleName(), up instanceof SyfAnasayfa);
        assertEquals(PackageManager.PERMISSION_GRANTED, app.checkSelfPermission(Manifest.permission.VIBRATE));
        Prefs prefs = new Prefs();
        // A freshly registered member starts with 10 gold under shAltinSayi.
        assertEquals(10, (int) prefs.getInt(app, app.getString(R.string.shAltinSayi)));
        String ref = prefs.getString(app, app.getString(R.string.shUyeReferans));
        String kod = prefs.getString(app, app.getString(R.string.shUyeReferansKod));
        assertTrue(ref + " / " + kod, ref.length() > 0 && kod.length() > 0);
        // members() must equal exactly "ref kod", so any second row, such as one from a duplicate
        // registration, fails this line.
        assertEquals(ref + " " + kod, members());
    }

    @Test
    public void laterLaunchGoesStraightHomeWithNoRequest() {
        AppStart.launch(null, a -> a instanceof SyfAnasayfa, 30000);
        // Snapshot of tblUye after the first run, compared at the end to show the second launch
        // changed no row.
        String member = members();
        // Clears intents left from the first launch, so the poll below only sees what this splash
        // starts.
        shadowOf(app).clearNextStartedActivities();

        SyfSplash splash = Robolectric.buildActivity(SyfSplash.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        assertEquals("v 1.0", ((TextView) splash.findViewById(R.id.tvSplashVersion)).getText().toString());
        Intent[] next = {null};
        // Polls until the splash starts an activity and keeps that intent in next[0]; the
        // one-element array lets the lambda write it.
        Host.idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 10000);

        assertEquals(SyfAnasayfa.class.getName(), next[0].getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // A null request shows the splash sent nothing to the server on this launch.
        assertNull(splash.request);
        assertEquals(member, members());
    }

    /** The rows of tblUye as "ref kod", one per line. */
    private String members() {
        StringBuilder rows = new StringBuilder();
        // try-with-resources closes the cursor and then the helper, even if a read throws.
        try (SporcuDbHelper db = new SporcuDbHelper(app);
             Cursor c = db.getReadableDatabase().rawQuery("SELECT uyeRef, uyeRefKod FROM tblUye", null)) {
            while (c.moveToNext()) {
                // The separator goes before every row except the first, so one member gives "ref
                // kod" with no newline.
                rows.append(rows.length() > 0 ? "\n" : "").append(c.getString(0)).append(' ').append(c.getString(1));
            }
        }
        return rows.toString();
    }
}
