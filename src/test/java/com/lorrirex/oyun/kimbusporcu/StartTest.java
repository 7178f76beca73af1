package com.lorrirex.oyun.kimbusporcu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.lorrirex.oyun.kimbusporcu.sayfa.SyfAnasayfa;
import com.lorrirex.oyun.kimbusporcu.support.QuizServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the launcher intent reaches the home screen once the permissions are granted at the prompt. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void server() {
        QuizServer.start();
    }

    @Test
    public void launcherReachesHomeAfterPermissionPrompt() {
        Activity up = AppStart.launch(null, a -> a instanceof SyfAnasayfa, 30000);

        assertTrue("screen up: " + up.getClass().getSimpleName(), up instanceof SyfAnasayfa);
        assertEquals(PackageManager.PERMISSION_GRANTED,
                RuntimeEnvironment.getApplication().checkSelfPermission(Manifest.permission.VIBRATE));
    }
}
