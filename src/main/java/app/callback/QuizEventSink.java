package app.callback;

import android.view.View;

public interface QuizEventSink {
    /**
     * Gets the tapped view, its position in its list, the list's tag ("secenek", "cevap1" or
     * "cevap2") and the tile's letter.
     */
    void onLetterTapped(View view, int position, String sender, String value);
}
