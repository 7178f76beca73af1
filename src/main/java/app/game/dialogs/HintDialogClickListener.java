/*
 * Opens the hint dialog and wires three paid actions to the coin count stored under shAltinSayi: a
 * text hint for 20, placing one correct letter for 10, and removing one unneeded letter tile for
 * 5. The letter actions work on the items in game.letters and on the answer slots in
 * game.answer1Cells and answer2Cells. These are linked through their level fields: a placed tile's
 * level is its slot index, and the slot's level is the tile's index. A tile whose level is below
 * zero is free. The hint is charged whenever it is affordable, but the letter actions charge only
 * when they change something; otherwise they show a warning.
 */
package app.game.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.model.ItemInfo;

import com.lorrirex.oyun.kimbusporcu.R;

import java.util.ArrayList;
import java.util.List;

public class HintDialogClickListener implements View.OnClickListener {

    public final QuestionFragment game;

    public final Button button;

    public HintDialogClickListener(QuestionFragment game, Button button) {
        this.game = game;
        this.button = button;
    }

    @Override
    public void onClick(View v) {

        game.utils.disableButtonTemporarily(button, 200);
        game.soundPlayer.playClickSound(game.context);

        // A failure while building the dialog is printed and stops the wiring; the handlers run
        // later, outside this try.
        try {

            final Dialog dialog = new Dialog(game.context, R.style.AppTheme_dialogSlideAnim);
            dialog.setContentView(R.layout.dialog_ipucu);

            final ImageView closeButton = dialog.findViewById(R.id.ivDialogKapat);
            final LinearLayoutCompat hintLayout = dialog.findViewById(R.id.lytDialogIpucuIpucu);
            final LinearLayoutCompat takeLayout = dialog.findViewById(R.id.lytDialogIpucuHarfAl);
            final LinearLayoutCompat removeLayout = dialog.findViewById(R.id.lytDialogIpucuHarfSil);

            final TextView hintCoinsText = dialog.findViewById(R.id.tvDialogIpucuIpucuAltinSayisi);
            final TextView takeCoinsText = dialog.findViewById(R.id.tvDialogIpucuHarfAlAltinSayisi);
            final TextView removeCoinsText = dialog.findViewById(R.id.tvDialogIpucuHarfSilAltinSayisi);

            // Same fullscreen, transparent, non-cancelable setup as the help dialog, so the close
            // image and the three actions are the only ways out.
            dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.setCancelable(false);
            dialog.show();

            // Fixed labels that must be kept equal to the 20, 10 and 5 checked and subtracted in
            // the handlers below.
            hintCoinsText.setText("-20");
            takeCoinsText.setText("-10");
            removeCoinsText.setText("-5");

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

            hintLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    game.utils.disableViewTemporarily(hintLayout, 300);
                    game.soundPlayer.playChoice(game.context);

                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    // The hint costs 20 and is charged whenever it is affordable. The text shown
                    // is the hint of the first entry in game.questions.
                    int current_coins = game.preferences.getInt(game.context,game.getString(R.string.shAltinSayi));

                    if (current_coins >= 20) {

                        game.preferences.putInt(game.context,game.getString(R.string.shAltinSayi), current_coins - 20);

                        game.alertHelper.createDialog(game.context, game.getString(R.string.msjBilgi),
                                game.questions.get(0).hint, game.getString(R.string.swtBilgi)).show();

                        game.sendEvent("bannerGuncelle", null);

                    } else {

                        game.alertHelper.createDialog(game.context, game.getString(R.string.msjUzgunum),
                                game.getString(R.string.msjAltinYetersiz), game.getString(R.string.swtAltin)).show();
                    }
                }
            });

            takeLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    game.utils.disableViewTemporarily(takeLayout, 300);
                    game.soundPlayer.playChoice(game.context);

                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    int current_coins = game.preferences.getInt(game.context,game.getString(R.string.shAltinSayi));

                    // alertDialog stays null on success, so an alert is shown only for a shortage
                    // or a failed action.
                    Dialog alertDialog;

                    if (current_coins >= 10) {

                        // substituted records whether a tile was placed. It decides whether coins
                        // are charged and whether answer2 is tried as a fallback.
                        boolean substituted = false;

                        int index1 = -1;
                        int index2 = -1;

                        // first empty cell of each answer
                        for (int i = 0; i < game.answer1Cells.size(); i++) {

                            final ItemInfo cell = game.answer1Cells.get(i);

                            // A slot counts as empty only if it is neither selected nor locked.
                            // index1 stays -1 when every slot is filled or locked.
                            if (!cell.selected && !cell.locked) {
                                index1 = i;
                                break;
                            }
                        }

                        // answer2Cells are searched only when hasAnswer2 is set, so index2 stays
                        // -1 for single-answer questions.
                        if (game.hasAnswer2) {

                            for (int i = 0; i < game.answer2Cells.size(); i++) {

                                final ItemInfo cell = game.answer2Cells.get(i);

                                if (!cell.selected && !cell.locked) {
                                    index2 = i;
                                    break;
                                }
                            }
                        }

                        if (index1 != -1) {

                            // The wanted letter is the character of answer1 at the empty slot's
                            // position, so answer1 must be at least as long as answer1Cells.
                            // Example: answer1 "ALI" with slots 0 and 1 filled gives index1 2 and
                            // the letter "I".
                            final String alt_harf = game.answer1.substring(index1, index1 + 1);

                            for (int i = 0; i < game.letters.size(); i++) {

                                final ItemInfo item = game.letters.get(i);

                                // Only a free tile (not selected, not locked, level below zero)
                                // whose title equals that letter qualifies; the first one in list
                                // order is used.
                                if (!item.selected && !item.locked && item.level < 0 && alt_harf.equals(item.title)) {

                                    // Cross-link example: for the tile at position 5 and slot 2,
                                    // the tile gets level 2, and slot 2 gets level 5, selected
                                    // true and the tile's title.
                                    item.selected = true;
                                    item.level = index1;

                                    game.answer1Cells.get(index1).level = i;
                                    game.answer1Cells.get(index1).selected = true;
                                    game.answer1Cells.get(index1).title = item.title;

                                    // Both adapters are notified so the slot and the tile list
                                    // redraw.
                                    game.answerAdapter1.notifyDataSetChanged();
                                    game.letterAdapter.notifyDataSetChanged();

                                    // filledLetters counts letters placed in both answers. When it
                                    // reaches totalLetters, the answer is checked immediately.
                                    game.filledLetters++;

                                    if (game.filledLetters == game.totalLetters) {

                                        game.checkAnswer();
                                    }

                                    substituted = true;
                                    break;
                                }
                            }
                        }

                        // the second answer is used only when no letter was placed in the first
                        if (!substituted && index2 != -1) {

                            // Same search and cross-link as for answer1, using answer2,
                            // answer2Cells and answerAdapter2. This branch also runs when answer1
                            // had an empty slot but no free tile matched its letter.
                            final String alt_harf = game.answer2.substring(index2, index2 + 1);

                            for (int i = 0; i < game.letters.size(); i++) {

                                final ItemInfo item = game.letters.get(i);

                                if (!item.selected && !item.locked && item.level < 0 && alt_harf.equals(item.title)) {

                                    item.selected = true;
                                    item.level = index2;

                                    game.answer2Cells.get(index2).level = i;
                                    game.answer2Cells.get(index2).selected = true;
                                    game.answer2Cells.get(index2).title = item.title;

                                    game.answerAdapter2.notifyDataSetChanged();
                                    game.letterAdapter.notifyDataSetChanged();

                                    game.filledLetters++;

                                    if (game.filledLetters == game.totalLetters) {

                                        game.checkAnswer();
                                    }

                                    substituted = true;
                                    break;
                                }
                            }
                        }

                        if (substituted) {

                            // Only a placed letter costs 10; for example, 25 coins become 15. When
                            // no tile could be placed, the coins are kept and msjHarfAlinamadi is
                            // shown.
                            game.preferences.putInt(game.context,game.getString(R.string.shAltinSayi), current_coins - 10);

                            game.sendEvent("bannerGuncelle", null);

                            alertDialog = null;

                        } else {

                            alertDialog = game.alertHelper.createDialog(game.context, game.getString(R.string.msjUzgunum),
                                    game.getString(R.string.msjHarfAlinamadi), game.getString(R.string.swtUyari));
                        }

                    } else {

                        alertDialog = game.alertHelper.createDialog(game.context, game.getString(R.string.msjUzgunum),
                                game.getString(R.string.msjAltinYetersiz), game.getString(R.string.swtAltin));
                    }

                    if (alertDialog != null) {

                        alertDialog.show();
                    }
                }
            });

            removeLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    game.utils.disableViewTemporarily(removeLayout, 300);
                    game.soundPlayer.playChoice(game.context);

                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    int current_coins = game.preferences.getInt(game.context,game.getString(R.string.shAltinSayi));

                    Dialog alertDialog;

                    if (current_coins >= 5) {

                        // letters that belong to the answers
                        final List<String> list = new ArrayList<>();

                        for (int i = 0; i < game.answer1.length(); i++) {

                            final String str = game.answer1.substring(i, i + 1);

                            if (!TextUtils.isEmpty(str)) {

                                list.add(str);
                            }
                        }

                        if (game.hasAnswer2) {

                            for (int i = 0; i < game.answer2.length(); i++) {

                                final String str = game.answer2.substring(i, i + 1);

                                if (!TextUtils.isEmpty(str)) {

                                    list.add(str);
                                }
                            }
                        }

                        boolean removed = false;

                        // With an empty list nothing is removed, so the msjSlinecekHarfYok alert
                        // is shown.
                        if (list.size() > 0) {

                            for (int i = 0; i < game.letters.size(); i++) {

                                final ItemInfo item = game.letters.get(i);

                                // A tile is removed only if it is free and its title matches no
                                // entry in list. Example: for answer "ALI" and tiles A, X, L, the
                                // X at position 1 is the first match.
                                if (!item.selected && !item.locked && item.level < 0 && !list.contains(item.title)) {

                                    item.selected = true;
                                    // A removed tile is marked selected with level 100 + i (101 at
                                    // position 1). Because that level is non-negative, the letter
                                    // searches in this dialog skip the tile from now on.
                                    item.level = 100 + i;

                                    // Only the letter adapter changes here. Answer slots are
                                    // untouched and filledLetters is not incremented.
                                    game.letterAdapter.notifyDataSetChanged();

                                    removed = true;
                                    break;
                                }
                            }
                        }

                        if (removed) {

                            // One tile is removed per 5 coins. When no tile can be removed, the
                            // coins are kept and msjSlinecekHarfYok is shown.
                            game.preferences.putInt(game.context,game.getString(R.string.shAltinSayi), current_coins - 5);

                            game.sendEvent("bannerGuncelle", null);

                            alertDialog = null;

                        } else {

                            alertDialog = game.alertHelper.createDialog(game.context, game.getString(R.string.msjUzgunum),
                                    game.getString(R.string.msjSlinecekHarfYok), game.getString(R.string.swtUyari));
                        }

                    } else {

                        alertDialog = game.alertHelper.createDialog(game.context, game.getString(R.string.msjUzgunum),
                                game.getString(R.string.msjAltinYetersiz), game.getString(R.string.swtAltin));
                    }

                    if (alertDialog != null) {

                        alertDialog.show();
                    }
                }
            });
        } catch (Exception e) {

            e.printStackTrace();
        }
    }
}
