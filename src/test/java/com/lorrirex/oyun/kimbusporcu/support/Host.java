package com.lorrirex.oyun.kimbusporcu.support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.game.dialogs.QuestionFragment;

import com.lorrirex.oyun.kimbusporcu.AppStart;
import com.lorrirex.oyun.kimbusporcu.sayfa.SyfAnasayfa;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** What Robolectric leaves to its host: media, providers, the clock and the system's permission prompt. */
public final class Host {

    /** Call first in a test: media files play, PicassoProvider has its context, the screen has a brightness. */
    public static void prepare() {
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Lets the main looper's clock run in 100 ms steps, with short real pauses for replies, until done or timeout. */
    public static boolean idleUntil(BooleanSupplier done, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** The latest dialog when it is showing, else null. */
    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /**
     * Answers the app's permission dialog with OK and the system prompt that follows with "allow":
     * grants what was asked and hands the result to onRequestPermissionsResult.
     */
    public static boolean grantAtPrompt(Activity activity) {
        if (!(dialog() instanceof AlertDialog)) {
            return false;
        }
        ShadowActivity.PermissionsRequest before = shadowOf(activity).getLastRequestedPermission();
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        if (asked == null || asked == before) {
            return true;
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        return true;
    }

    /** From the launcher, as a new user: the home screen with its first question on screen (the quiz server stand-in runs). */
    public static SyfAnasayfa home() {
        Activity up = AppStart.launch(null, a -> a instanceof SyfAnasayfa && question((SyfAnasayfa) a) != null, 60000);
        if (!(up instanceof SyfAnasayfa)) {
            throw new AssertionError("no question on the home screen: " + up);
        }
        return (SyfAnasayfa) up;
    }

    /** The question fragment on the home screen once its tiles are built, else null. */
    public static QuestionFragment question(SyfAnasayfa home) {
        Fragment f = home.getSupportFragmentManager().findFragmentByTag("soruGoster");
        return f instanceof QuestionFragment && ((QuestionFragment) f).letterAdapter != null ? (QuestionFragment) f : null;
    }

    /** The first tile with this letter that is not placed yet. */
    public static int tileOf(QuestionFragment q, char letter) {
        for (int i = 0; i < q.letters.size(); i++) {
            if (!q.letters.get(i).selected && q.letters.get(i).title.equals("" + letter)) {
                return i;
            }
        }
        throw new AssertionError("no free tile " + letter);
    }
}
