/*
 * Click handler for an image shown in a dialog on the home screen: it briefly disables the image,
 * plays the click sound and closes the dialog.
 */
package app.menu.listener;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.lorrirex.oyun.kimbusporcu.sayfa.SyfAnasayfa;

public class AnasayfaImageClickListener implements View.OnClickListener {

    public final SyfAnasayfa homeActivity;
    public final ImageView imageView;
    public final Dialog dialog;

    public AnasayfaImageClickListener(SyfAnasayfa homeActivity, ImageView imageView, Dialog dialog) {
        this.homeActivity = homeActivity;
        this.imageView = imageView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The image is disabled for 300 ms so rapid taps do not trigger playClickSound several times.
        homeActivity.utils.disableViewTemporarily(imageView, 300);
        homeActivity.soundPlayer.playClickSound(homeActivity.context);
        // The isShowing check skips dismiss when a tap arrives after the dialog has already
        // closed.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
