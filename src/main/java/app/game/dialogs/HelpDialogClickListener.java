/*
 * Opens the help dialog when the help button is tapped and wires its actions to the coin count
 * stored under shAltinSayi. Each paid option reads the count and closes the dialog. It then either
 * subtracts its price and acts, or shows the msjAltinYetersiz alert and charges nothing. Showing
 * the answer costs 40, sharing the question image costs 30, and skipping costs 60 and marks the
 * question with status 1 in game.database. The repair button runs the QuestionFragment directory
 * check and then image repair. All state is read from and written to the QuestionFragment passed
 * in as game.
 */
package app.game.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.FileProvider;

import com.lorrirex.oyun.kimbusporcu.R;

import java.io.File;

public class HelpDialogClickListener implements View.OnClickListener {

    public final QuestionFragment game;

    public final Button button;
    /**
     * Passed on to QuestionFragment.repairImage by the repair button; nothing else here reads it.
     */
    public final View view;

    public HelpDialogClickListener(QuestionFragment game, Button button, View view) {
        this.game = game;
        this.button = button;
        this.view = view;
    }

    @Override
    public void onClick(View v) {

        game.utils.disableButtonTemporarily(button, 200);
        game.soundPlayer.playClickSound(game.context);

        // Only building and wiring the dialog runs inside this try; a failure there is printed and
        // the rest of the wiring is skipped. Exceptions thrown later inside the click handlers are
        // outside this try.
        try {

            final Dialog dialog = new Dialog(game.context, R.style.AppTheme_dialogSlideAnim);
            dialog.setContentView(R.layout.dialog_yardim);

            final ImageView closeButton = dialog.findViewById(R.id.ivDialogKapat);
            final LinearLayoutCompat answerLayout = dialog.findViewById(R.id.lytDialogYardimCevap);
            final LinearLayoutCompat shareLayout = dialog.findViewById(R.id.lytDialogYardimPaylas);
            final LinearLayoutCompat nextLayout = dialog.findViewById(R.id.lytDialogYardimSiradaki);

            final TextView answerCoinsText = dialog.findViewById(R.id.tvDialogYardimCevapAltinSayisi);
            final TextView shareCoinsText = dialog.findViewById(R.id.tvDialogYardimPaylasAltinSayisi);
            final TextView nextCoinsText = dialog.findViewById(R.id.tvDialogYardimSiradakiAltinSayisi);
            final TextView repairText = dialog.findViewById(R.id.tvDialogYardimOnar);
            final Button repairButton = dialog.findViewById(R.id.btnDialogYardimOnar);

            // The fullscreen flag, transparent background and MATCH_PARENT size let the layout
            // fill the screen with its own background. setCancelable(false) stops the back key
            // from closing it, so the close image and the paid options are the only ways out.
            dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.setCancelable(false);
            dialog.show();

            // These labels are fixed text and must be kept equal to the 40, 30 and 60 that the
            // handlers below check and subtract.
            answerCoinsText.setText("-40");
            shareCoinsText.setText("-30");
            nextCoinsText.setText("-60");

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

            repairButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    game.utils.disableButtonTemporarily(repairButton, 300);
                    game.soundPlayer.playClickSound(game.context);

                    // The status text is written before the check, so it stays visible even when
                    // checkImageDirectory returns false and no repair starts.
                    repairText.setText("Onarım Başladı...");

                    // The image check runs only when the directory check returns true. Here
                    // repairImage gets null for the image view.
                    if (QuestionFragment.checkImageDirectory(game, repairText))
                        QuestionFragment.repairImage(game, repairText, null, view);
                }
            });

            answerLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    game.utils.disableViewTemporarily(answerLayout, 300);
                    game.soundPlayer.playClickSound(game.context);

                    // Example: a count of 39 fails the test below and shows the shortage alert
                    // with no change; 40 passes and leaves 0.
                    int current_coins = game.preferences.getInt(game.context,game.getString(R.string.shAltinSayi));

                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    if (current_coins >= 40) {

                        game.preferences.putInt(game.context,game.getString(R.string.shAltinSayi), current_coins - 40);

                        // txtSeviyeCevabi is formatted with game.answer, so the answer appears in
                        // an alert only after the coins are taken.
                        game.alertHelper.createDialog(game.context, game.getString(R.string.msjBilgi), game.getResources().getString(R.string.txtSeviyeCevabi, game.answer), game.getString(R.string.swtBilgi)).show();

                        game.sendEvent("bannerGuncelle", null);

                    } else {

                        game.alertHelper.createDialog(game.context, game.getString(R.string.msjUzgunum),
                                game.getString(R.string.msjAltinYetersiz), game.getString(R.string.swtAltin)).show();
                    }
                }
            });

            nextLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    game.utils.disableViewTemporarily(nextLayout, 300);
                    game.soundPlayer.playClickSound(game.context);

                    // Example: 100 coins become 40 after the skip; 59 leaves the count unchanged
                    // and shows the shortage alert.
                    int current_coins = game.preferences.getInt(game.context,game.getString(R.string.shAltinSayi));

                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    if (current_coins >= 60) {

                        game.preferences.putInt(game.context,game.getString(R.string.shAltinSayi), current_coins - 60);

                        // The status update is stored before the siradakiSoru event is sent.
                        game.database.updateQuestionStatus(game.questionId,1);

                        game.sendEvent("siradakiSoru", null);

                    } else {

                        game.alertHelper.createDialog(game.context, game.getString(R.string.msjUzgunum),
                                game.getString(R.string.msjAltinYetersiz), game.getString(R.string.swtAltin)).show();
                    }
                }
            });

            shareLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    game.utils.disableViewTemporarily(shareLayout, 300);
                    game.soundPlayer.playClickSound(game.context);

                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    int current_coins = game.preferences.getInt(game.context,game.getString(R.string.shAltinSayi));

                    if (current_coins >= 30) {

                        // Coins are charged and bannerGuncelle is sent before the chooser opens,
                        // so the charge stands even if the user cancels the share.
                        game.preferences.putInt(game.context,game.getString(R.string.shAltinSayi), current_coins - 30);

                        game.sendEvent("bannerGuncelle", null);

                        String not = game.getString(R.string.txtArkadasinaSorPaylasBaslik);
                        String txt = game.getResources().getString(R.string.txtArkadasinaSorPaylasKonu, game.getString(R.string.app_name), game.getString(R.string.appStore));

                        // The shared image is the file at imagePath of the first entry in
                        // game.questions.
                        final File file = new File(game.questions.get(0).imagePath);
                        final Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("image/*");
                        intent.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? Uri.fromFile(file) : FileProvider.getUriForFile( game.context, "com.example.oyun.kimbusporcu.provider", file));
                        intent.putExtra(Intent.EXTRA_TEXT, txt);
                        intent.putExtra(Intent.EXTRA_SUBJECT, not);
                        intent.putExtra(Intent.EXTRA_TITLE,not);
                        // These grant flags let the app chosen in the chooser open the content
                        // Uri.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        game.context.startActivity(Intent.createChooser(intent, "Paylaşım İçin Uygulama Seçiniz !!"));

                    } else {

                        game.alertHelper.createDialog(game.context, game.getString(R.string.msjUzgunum),
                                game.getString(R.string.msjAltinYetersiz), game.getString(R.string.swtAltin)).show();
                    }
                }
            });
        } catch (Exception e) {

            e.printStackTrace();
        }
    }
}
