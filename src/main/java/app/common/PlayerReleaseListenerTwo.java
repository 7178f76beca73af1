/*
 * Completion listener that resets and releases the finished MediaPlayer; it ignores its
 * FeedbackPlayer argument.
 */
package app.common;

import android.media.MediaPlayer;

public class PlayerReleaseListenerTwo implements MediaPlayer.OnCompletionListener {
    public PlayerReleaseListenerTwo(FeedbackPlayer player) {}

    @Override
    public void onCompletion(MediaPlayer mp) {
        if(mp != null) {
            mp.reset();
            mp.release();
        }
    }
}
