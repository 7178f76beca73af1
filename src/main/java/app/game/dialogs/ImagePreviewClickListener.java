/*
 * Shows the current question image full screen when it is tapped. It builds a non-cancelable,
 * transparent, MATCH_PARENT dialog whose only exit is the close image. The dialog is filled from
 * the imagePath of the first entry in game.questions.
 */
package app.game.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorrirex.oyun.kimbusporcu.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

public class ImagePreviewClickListener implements View.OnClickListener {

    public final QuestionFragment game;

    public ImagePreviewClickListener(QuestionFragment game) {
        this.game = game;
    }

    @Override
    public void onClick(View v) {

        // The view disabled here is game.imageView, not the clicked view v.
        game.utils.disableViewTemporarily(game.imageView, 300);
        game.soundPlayer.playChoice(game.context);

        // An exception while building the dialog is printed, and the preview is then left
        // incomplete.
        try {

            final Dialog dialog = new Dialog(game.context, R.style.AppTheme_dialogSlideAnim);
            dialog.setContentView(R.layout.dialog_resim_goster);

            final ImageView closeButton = dialog.findViewById(R.id.ivDialogKapat);
            final ImageView previewImage = dialog.findViewById(R.id.ivDialogResimGoster);

            dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.setCancelable(false);
            dialog.show();

            final File file = new File(game.questions.get(0).imagePath);

            // Picasso loads an existing file and shows image_kim_bu while loading. The null
            // callback means no code runs on success or failure.
            if (file.exists()) {

                final RequestCreator creator = Picasso.get().load(file);
                creator.placeholder(R.mipmap.image_kim_bu);
                creator.into(previewImage, null);

            } else {

                // A missing file falls back to the same image_kim_bu resource.
                previewImage.setImageResource(R.mipmap.image_kim_bu);
            }

            closeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    game.utils.disableViewTemporarily(closeButton, 300);
                    game.soundPlayer.playClickSound(game.context);

                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {

            e.printStackTrace();
        }
    }
}
