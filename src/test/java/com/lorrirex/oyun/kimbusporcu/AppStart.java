package com.lorrirex.oyun.kimbusporcu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrirex.oyun.kimbusporcu.sayfa.SyfAnasayfa;
import com.lorrirex.oyun.kimbusporcu.support.Host;
import com.lorrirex.oyun.kimbusporcu.support.QuizServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.PrintStream;
import java.util.function.Predicate;

/**
 * The start (not a test; it asserts nothing): runs the quiz server stand-in, then the app in Robolectric from
 * the manifest's launcher intent, answers the permission prompt as a user does, and prints each screen and
 * dialog that comes up with its texts, ending with the home screen's banner.
 * Command: mvn -q test-compile exec:exec
 */
public final class AppStart {

    public static void main(String[] args) {
        QuizServer.start();
        Result result = JUnitCore.runClasses(Run.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Robolectric's host for main(); a nested class, so the test run leaves it alone. */
    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void start() {
            Activity up = launch(System.out, a -> a instanceof SyfAnasayfa
                    && !((SyfAnasayfa) a).bannerSeviyeSayiText.getText().toString().matches("0?"), 60000);
            print(System.out, "Now on " + up.getClass().getSimpleName() + ":", up.getWindow().getDecorView());
            if (up instanceof SyfAnasayfa) {
                SyfAnasayfa home = (SyfAnasayfa) up;
                System.out.println("Banner: category " + home.bannerKategoriAdiText.getText() + ", level "
                        + home.bannerSeviyeSayiText.getText() + ", gold " + home.bannerAltinSayiText.getText());
            }
        }
    }

    /**
     * Opens the launcher activity and follows the activities it starts, answering the permission prompt,
     * until done holds for the screen that is up or the time is over. Returns that screen.
     * out (may be null) gets each screen and dialog with its texts.
     */
    public static Activity launch(PrintStream out, Predicate<Activity> done, long timeoutMillis) {
        Host.prepare();
        Application app = RuntimeEnvironment.getApplication();
        final Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        final ActivityController<?>[] screen = {open(launcher, out)};
        final Dialog[] shown = {null};
        Host.idleUntil(() -> {
            Activity activity = screen[0].get();
            Dialog dialog = Host.dialog();
            if (dialog != null && dialog != shown[0]) {
                shown[0] = dialog;
                print(out, "Dialog on " + activity.getClass().getSimpleName() + ":", dialog.getWindow().getDecorView());
            }
            if (Host.grantAtPrompt(activity) && out != null) {
                out.println("  (OK, then allow at the system prompt)");
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            // Intents without a component go to other apps (the system's permission prompt, choosers)
            if (next != null && next.getComponent() != null) {
                if (activity.isFinishing()) {
                    screen[0].pause().stop().destroy();
                }
                screen[0] = open(next, out);
            }
            return done.test(screen[0].get());
        }, timeoutMillis);
        return screen[0].get();
    }

    static ActivityController<?> open(Intent intent, PrintStream out) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<?> controller = Robolectric.buildActivity(type, intent).setup();
            print(out, "Screen up: " + type.getSimpleName(), controller.get().getWindow().getDecorView());
            return controller;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Prints the title and the text of every visible TextView (buttons too) under root. */
    static void print(PrintStream out, String title, View root) {
        if (out != null) {
            out.println(title);
            texts(out, root);
        }
    }

    private static void texts(PrintStream out, View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(out, ((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
