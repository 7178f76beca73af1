package com.lorrirex.oyun.kimbusporcu.sayfa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import app.model.Level;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lorrirex.oyun.kimbusporcu.R;
import com.lorrirex.oyun.kimbusporcu.support.Host;
import com.lorrirex.oyun.kimbusporcu.support.QuizServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

/**
 * The levels screen: a check fetches new questions, at most once every three minutes.
 * The packages that store and read the next check time are instrumented, so their System.currentTimeMillis()
 * is Robolectric's clock (SystemClock.uptimeMillis()) and three minutes can pass.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"app.game.dialogs", "app.menu.listener"})
public class SyfSeviyeTest {

    @BeforeClass
    public static void server() {
        QuizServer.start();
    }

    /** From the banner's level area: the check stores new questions with their images; the home screen restarts. */
    @Test
    public void checkStoresNewQuestionsAndHomeRestarts() {
        SyfAnasayfa home = Host.home();
        home.bannerSeviyeLayout.performClick();
        ShadowActivity.IntentForResult opened = shadowOf(home).getNextStartedActivityForResult();
        SyfSeviye level = Robolectric.buildActivity(SyfSeviye.class, opened.intent).setup().get();
        int before = level.levelRepository.getQuestions().size();
        assertEquals(level.getString(R.string.txtSeviyeKalanSoru, before), level.levelCountText.getText().toString());

        threeMinutesPass(); // the home screen's fetch set the next check three minutes ahead
        level.findViewById(R.id.btnSeviyeKontrol).performClick();
        assertTrue(Host.idleUntil(() -> level.openingFlag == 1, 20000));
        ArrayList<Level> stored = level.levelRepository.getQuestions();
        assertTrue(stored.size() > before);
        assertEquals(level.getString(R.string.txtSeviyeKalanSoru, stored.size()), level.levelCountText.getText().toString());
        assertTrue(Host.idleUntil(() -> stored.stream().allMatch(q -> new File(q.imagePath).exists()), 30000));

        level.findViewById(R.id.ivSayfaKapat).performClick();
        assertTrue(level.isFinishing());
        Intent result = shadowOf(level).getResultIntent();
        assertEquals(1, result.getIntExtra("sonuc_seviye", 0));
        shadowOf(home).receiveResult(opened.intent, shadowOf(level).getResultCode(), result);
        assertTrue(home.isFinishing());
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SyfAnasayfa.class.getName(), restart.getComponent().getClassName());
    }

    /** QuestionTimeCheckListener: a stored time equal to now still blocks and sends nothing; a past one allows. */
    @Test
    public void storedTimeEqualToNowBlocksPastAllows() {
        Host.prepare();
        ShadowChoreographer.setPaused(true); // no frame moves the clock during a tap
        SyfSeviye level = Robolectric.buildActivity(SyfSeviye.class).setup().get();

        check(level, SystemClock.uptimeMillis());
        assertEquals(level.getString(R.string.msjSoruKontrolZamani) + "\n", ((SweetAlertDialog) Host.dialog()).getContentText());
        assertNull(level.levelRequest);

        check(level, SystemClock.uptimeMillis() - 1);
        assertNotNull(level.levelRequest);
    }

    /** The server has nothing new: the no-questions alert, whose OK turns it into the "none on the server" notice. */
    @Test
    public void noneLeftOnServer() {
        Host.home();
        SyfSeviye level = Robolectric.buildActivity(SyfSeviye.class).setup().get();
        threeMinutesPass();
        level.findViewById(R.id.btnSeviyeKontrol).performClick(); // takes the server's remaining questions
        assertTrue(Host.idleUntil(() -> level.openingFlag == 1, 20000));
        int stored = level.levelRepository.getQuestions().size();

        threeMinutesPass();
        level.findViewById(R.id.btnSeviyeKontrol).performClick();
        String none = level.getString(R.string.msjSoruKalmadi) + "\n";
        assertTrue(Host.idleUntil(() -> Host.dialog() instanceof SweetAlertDialog
                && none.equals(((SweetAlertDialog) Host.dialog()).getContentText()), 20000));
        SweetAlertDialog alert = (SweetAlertDialog) Host.dialog();
        alert.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertEquals(level.getString(R.string.msjSunucuSoruYok), alert.getContentText());
        assertEquals(level.getString(R.string.btnKapat), alert.getConfirmText());
        assertEquals(stored, level.levelRepository.getQuestions().size());
    }

    /** Server down: the server-down alert, nothing sent; its OK closes it. */
    @Test
    public void serverDownAlert() {
        Host.prepare();
        SyfSeviye level = Robolectric.buildActivity(SyfSeviye.class).setup().get();
        QuizServer.stop();
        try {
            level.findViewById(R.id.btnSeviyeKontrol).performClick();
        } finally {
            QuizServer.start();
        }
        SweetAlertDialog alert = (SweetAlertDialog) Host.dialog();
        assertEquals(level.getString(R.string.msjSunucuKapali) + "\n", alert.getContentText());
        assertNull(level.levelRequest);
        alert.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertTrue(Host.idleUntil(() -> !alert.isShowing(), 3000));
    }

    private static void threeMinutesPass() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(181));
    }

    /** Stores the time after which a check is allowed, then taps the check button. */
    private static void check(SyfSeviye level, long nextCheck) {
        level.prefs.putString(level, level.getString(R.string.shSoruKontrolZaman), "" + nextCheck);
        level.findViewById(R.id.btnSeviyeKontrol).performClick();
    }
}
