/*
 * Links a SweetAlertDialog button to image repair, holding the text view, image view and view that
 * QuestionFragment.repairImage takes.
 */
package app.game.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Closes the alert, then calls repairImage directly, without the directory check that
 * RepairClickListener runs first.
 */
public class SweetRepairListener implements SweetAlertDialog.OnSweetClickListener {

    public final QuestionFragment game;

    public final TextView textView;
    public final ImageView imageView;

    public final View view;

    public SweetRepairListener(QuestionFragment game, TextView textView, ImageView imageView, View view) {
        this.game = game;
        this.textView = textView;
        this.imageView = imageView;
        this.view = view;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {

        // Dismissal is requested first, so repairImage starts with the alert already closing.
        dialog.dismissWithAnimation();

        QuestionFragment.repairImage(game, textView, imageView, view);
    }
}
