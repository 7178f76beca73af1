/*
 * Task that ends the level screen with RESULT_OK and returns openingFlag under the extra key
 * sonuc_seviye to the activity that started it for a result.
 */
package app.menu.listener;

import android.app.Activity;
import android.content.Intent;

import com.lorrirex.oyun.kimbusporcu.sayfa.SyfSeviye;

public class LevelFinishRunnable implements Runnable {

    public final SyfSeviye level;

    public LevelFinishRunnable(SyfSeviye level) {
        this.level = level;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        intent.putExtra("sonuc_seviye", level.openingFlag);
        level.setResult(Activity.RESULT_OK, intent);
        level.finish();
    }
}
