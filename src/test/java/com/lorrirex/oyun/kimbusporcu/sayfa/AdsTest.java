/*
 * Robolectric tests of the rewarded ad reached from the home screen's gold dialog, and of when the
 * interstitial ad shows. The rewarded path runs in order: the gold dialog starts SyfReklam for a
 * result, and the test builds that activity from the same intent. The test lets it finish and
 * hands its result back to the home screen, which adds gold and plays a sound. listenToSounds must
 * run before the sound is created, because players holds only the shadows of MediaPlayers created
 * after it; played then looks for one made from a given raw resource.
 */
package com.lorrirex.oyun.kimbusporcu.sayfa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import app.common.Prefs;
import app.menu.listener.AnasayfaAdShowCallback;

import com.lorrirex.oyun.kimbusporcu.AppStart;
import com.lorrirex.oyun.kimbusporcu.R;
import com.lorrirex.oyun.kimbusporcu.support.Host;
import com.lorrirex.oyun.kimbusporcu.support.QuizServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Ads with the ads stand-in: the rewarded ad for 5 gold, and how often the interstitial shows. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Shadows of each MediaPlayer created after listenToSounds, filled by its create listener.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @BeforeClass
    public static void server() {
        QuizServer.start();
    }

    @Test
    public void watchingAnAdFromTheGoldDialogAddsFiveGold() {
        SyfAnasayfa home = Host.home();
        // The banner ad must be a child of the ad layout.
        assertTrue(home.reklamLayout.indexOfChild(home.bannerAd) >= 0);
        int gold = Integer.parseInt(home.bannerAltinSayiText.getText().toString());
        listenToSounds();

        home.bannerAltinLayout.performClick();
        Host.dialog().findViewById(R.id.lytDialogAltinReklam).performClick();
        ShadowActivity.IntentForResult ad = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(SyfReklam.class.getName(), ad.intent.getComponent().getClassName());
        // SyfReklam is built from the started intent; once the looper has run it is finishing, and
        // its result code and data are passed back to home.
        Activity reklam = Robolectric.buildActivity(SyfReklam.class, ad.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(reklam.isFinishing());
        shadowOf(home).receiveResult(ad.intent, shadowOf(reklam).getResultCode(), shadowOf(reklam).getResultIntent());

        // 5 gold is added both to the banner and to the stored count.
        assertEquals("" + (gold + 5), home.bannerAltinSayiText.getText().toString());
        assertEquals(gold + 5, (int) new Prefs().getInt(home, home.getString(R.string.shAltinSayi)));
        assertTrue(played(R.raw.ses_altin));
    }

    @Test
    public void anAdWithNoRewardAddsNothingAndPlaysTheWrongSound() {
        SyfAnasayfa home = (SyfAnasayfa) AppStart.launch(null, a -> a instanceof SyfAnasayfa, 30000);
        listenToSounds();

        // What SyfReklam returns when its ad closes with no reward granted
        home.onActivityResult(home.adRequestCode, Activity.RESULT_OK, new Intent().putExtra("sonuc_reklam", 0));

        // The count stays at the starting 10, and the wrong-answer sound plays instead of the gold
        // one.
        assertEquals(10, (int) new Prefs().getInt(home, home.getString(R.string.shAltinSayi)));
        assertTrue(played(R.raw.ses_yanlis));
        assertFalse(played(R.raw.ses_altin));
    }

    /** Ids 1-25 show on every 5th, 26-50 every 4th, 51-150 every 3rd, 151 on every 2nd, 0 never. */
    @Test
    public void interstitialShowsOnTheQuestionIdsOfTheRule() {
        Host.prepare();
        SyfAnasayfa home = Robolectric.buildActivity(SyfAnasayfa.class).setup().get();
        List<Integer> shown = new ArrayList<>();
        // The listener subclass records soruId when an ad closes, then calls super so the screen's
        // own close handling still runs.
        home.interstitialAd.setAdListener(new AnasayfaAdShowCallback(home) {
            @Override
            public void onAdClosed() {
                shown.add(home.soruId);
                super.onAdClosed();
            }
        });

        // By the rule: 20 is a multiple of 5 in 1-25, 52 is not a multiple of 3, 28 is a multiple
        // of 4 in 26-50, 0 never shows, 21 is not a multiple of 5, and 150 is a multiple of 3 in
        // 51-150, so 20, 28 and 150 are shown, in that order.
        for (int id : new int[]{20, 52, 28, 0, 21, 150}) {
            home.soruId = id;
            home.onResult("reklamGosterGecis", null);
        }

        assertEquals(Arrays.asList(20, 28, 150), shown);
    }

    private void listenToSounds() {
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    private boolean played(int sound) {
        return players.stream().anyMatch(p -> p.getSourceResId() == sound);
    }
}
