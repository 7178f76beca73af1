/*
 * Completion listener that resets and releases the finished MediaPlayer; it ignores its
 * FeedbackPlayer argument.
 */
package app.common;

import android.media.MediaPlayer;

public class PlayerReleaseListenerThree implements MediaPlayer.OnCompletionListener {
    public PlayerReleaseListenerThree(FeedbackPlayer player) {}

    @Override
    public void onCompletion(MediaPlayer mp) {
        if(mp != null) {
            mp.reset();
            mp.release();
        }
    }
}
