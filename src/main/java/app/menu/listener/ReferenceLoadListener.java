/*
 * Plays the click sound on the referral screen and, 100 milliseconds later, runs
 * ReferralFinishRunnable through a Handler bound to the calling thread's looper.
 */
package app.menu.listener;

import android.os.Handler;
import android.view.View;

import com.lorrirex.oyun.kimbusporcu.sayfa.SyfReferans;

public class ReferenceLoadListener implements View.OnClickListener {
    public final SyfReferans screen;

    public ReferenceLoadListener(SyfReferans screen) {
        this.screen = screen;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        screen.audio.playClickSound(screen.context);
        new Handler().postDelayed(new ReferralFinishRunnable(screen), 100L);
    }
}
