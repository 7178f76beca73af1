/*
 * Robolectric tests of the paid helpers on a question: the hint dialog, the help dialog, the
 * full-screen image and the dialog shown when a question's image file is missing. Before each test
 * the quiz server is running, and q is the question fragment on a fresh home screen from Host.
 * Tests set the gold through q.preferences, open a dialog with click or choose, and tap an option.
 * They then advance the main looper with idle and check the gold left, the alert text, the cells
 * and the stored question. The costs show as numbers: 20 for the hint text, 10 for a letter, 5 for
 * removing a tile, 40 for the answer, 30 for sharing and 60 for skipping.
 */
package com.lorrirex.oyun.kimbusporcu.game.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.game.dialogs.QuestionFragment;
import app.model.ItemInfo;
import app.model.Level;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lorrirex.oyun.kimbusporcu.R;
import com.lorrirex.oyun.kimbusporcu.sayfa.SyfAnasayfa;
import com.lorrirex.oyun.kimbusporcu.support.Host;
import com.lorrirex.oyun.kimbusporcu.support.QuizServer;
import com.squareup.picasso.Picasso;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

/** The helpers on a question: the hint and help dialogs, the full-screen image, the missing-image repair. */
@RunWith(RobolectricTestRunner.class)
public class QuestionHelpersTest {

    /**
     * The two buttons on the question screen that open the hint dialog and the help dialog.
     */
    private static final int HINT = R.id.btnFrgSoruGstIpucu;
    private static final int HELP = R.id.btnFrgSoruGstYardim;

    private SyfAnasayfa home;
    private QuestionFragment q;

    /**
     * The server is started once for the class, before any test.
     */
    @BeforeClass
    public static void server() {
        QuizServer.start();
    }

    /**
     * Each test gets its own home screen and question, so gold and tiles set by one test don't
     * carry over to the next.
     */
    @Before
    public void toQuestion() {
        home = Host.home();
        q = Host.question(home);
    }

    @Test
    public void hintShowsHintPlacesRightLetterAndMarksExtraTiles() {
        // The hint text costs 20, so 100 becomes 80, and the banner shows the new count too.
        setGold(100);
        choose(HINT, R.id.lytDialogIpucuIpucu);
        // The alert's text ends in a line break, hence the added "\n".
        assertEquals(q.questions.get(0).hint + "\n", closeAlert());
        assertGold(80);
        assertEquals("80", home.bannerAltinSayiText.getText().toString());

        // Buying a letter puts the first letter of the first row into the first cell and costs 10,
        // leaving 70.
        choose(HINT, R.id.lytDialogIpucuHarfAl);
        assertEquals(q.answer1.substring(0, 1), q.answer1Cells.get(0).title);
        assertEquals(1, q.filledLetters);
        assertGold(70);

        // a wrong full answer (an extra tile next) leaves no empty cell: no letter to place, nothing taken
        tapTile(freeExtra());
        // Stops when every cell is filled, or when the tiles run out.
        for (int i = 0; i < q.letters.size() && q.filledLetters < q.totalLetters; i++) {
            if (!q.letters.get(i).selected) {
                tapTile(i);
            }
        }
        assertEquals(home.getString(R.string.msjCevapYanlis) + "\n", closeAlert());
        // With no empty cell left there is nowhere to put a bought letter: an alert says so, and
        // the 70 gold stays.
        choose(HINT, R.id.lytDialogIpucuHarfAl);
        assertEquals(home.getString(R.string.msjHarfAlinamadi) + "\n", closeAlert());
        assertGold(70);

        // each -5 marks one free tile that is in neither answer row, until none is left
        int gold = 70;
        // gold tracks the expected count, so the first pass must leave 65 and the next 60;
        // freeExtra returns -1 once no extra tile is free, which ends the loop.
        for (int extra = freeExtra(); extra >= 0; extra = freeExtra()) {
            choose(HINT, R.id.lytDialogIpucuHarfSil);
            assertTrue(q.letters.get(extra).selected);
            assertGold(gold -= 5);
        }
        // One more removal finds nothing, shows msjSlinecekHarfYok and takes nothing.
        choose(HINT, R.id.lytDialogIpucuHarfSil);
        assertEquals(home.getString(R.string.msjSlinecekHarfYok) + "\n", closeAlert());
        assertGold(gold);
    }

    @Test
    public void helpShowsAnswerSharesImageRepairsAndSkips() {
        // The answer costs exactly 40, so starting at 40 leaves 0.
        setGold(40);
        choose(HELP, R.id.lytDialogYardimCevap);
        assertEquals(home.getString(R.string.txtSeviyeCevabi, q.answer) + "\n", closeAlert());
        assertGold(0);
        assertEquals("0", home.bannerAltinSayiText.getText().toString());

        // Sharing costs 30 and starts a chooser; the send intent it wraps is read back from
        // EXTRA_INTENT.
        setGold(30);
        choose(HELP, R.id.lytDialogYardimPaylas);
        assertGold(0);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(home.getString(R.string.txtArkadasinaSorPaylasKonu, home.getString(R.string.app_name),
                home.getString(R.string.appStore)), send.getStringExtra(Intent.EXTRA_TEXT));
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image is shared through a content URI with this authority, and querying it must
        // report the file's own name and byte length.
        assertEquals("com.example.oyun.kimbusporcu.provider", image.getAuthority());
        File file = new File(q.questions.get(0).imagePath);
        // try-with-resources closes the cursor even when an assert fails.
        try (Cursor shared = home.getContentResolver().query(image, null, null, null, null)) {
            assertTrue(shared.moveToFirst());
            assertEquals(file.getName(), shared.getString(shared.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(file.length(), shared.getLong(shared.getColumnIndex(OpenableColumns.SIZE)));
        }

        // repair: the folder and the image are checked, the image is fetched again and the question rebuilt
        String before = q.questions.get(0).imagePath;
        click(HELP);
        Dialog help = Host.dialog();
        tap(help, R.id.btnDialogYardimOnar);
        TextView status = help.findViewById(R.id.tvDialogYardimOnar);
        // The status line reads the success text once the image is fetched; the wait gives up
        // after 30000 ms.
        assertTrue(Host.idleUntil(() -> status.getText().toString().equals("Görsel başarıyla yüklendi..."), 30000));
        // The path is read back from the store: the repaired image is saved under a new path that
        // exists on disk.
        String after = q.database.getQuestionsById(q.questionId).get(0).imagePath;
        assertNotEquals(before, after);
        assertTrue(new File(after).exists());
        // The rebuilt question again has one cell for each letter of the answer.
        assertEquals(q.answer.replace(" ", "").length(), q.totalLetters);
        tap(help, R.id.ivDialogKapat);

        int first = q.questionId;
        setGold(60);
        // Skipping costs 60, so 60 gold becomes 0; the old question is stored as answered and id
        // first + 1 is loaded.
        choose(HELP, R.id.lytDialogYardimSiradaki);
        assertGold(0);
        assertEquals(1, q.database.getQuestionsById(first).get(0).status);
        assertTrue(Host.idleUntil(() -> Host.question(home) != null && Host.question(home).questionId == first + 1, 10000));

        // the next question has two rows: with the first one full, a bought letter goes to the second
        q = Host.question(home);
        assertTrue(q.hasAnswer2);
        // Tapping the tile of each letter of the first row fills that row completely.
        for (char c : q.answer1.toCharArray()) {
            int tile = Host.tileOf(q, c);
            q.onLetterTapped(null, tile, "secenek", q.letters.get(tile).title);
        }
        setGold(10);
        // With the first row full, the bought letter goes to the first cell of the second row and
        // costs the 10 gold set just before.
        choose(HINT, R.id.lytDialogIpucuHarfAl);
        ItemInfo cell = q.answer2Cells.get(0);
        assertEquals(q.answer2.substring(0, 1), cell.title);
        // cell.level is used as an index into the tiles, and the tile found there must have level
        // 0.
        assertEquals(0, q.letters.get(cell.level).level);
    }

    @Test
    public void tooLittleGoldShowsAlertAndTakesNothing() {
        // Each row holds a button, an option and one gold less than that option's cost: 19 for the
        // 20 hint, then 9, 4, 39, 29 and 59.
        int[][] options = {{HINT, R.id.lytDialogIpucuIpucu, 19}, {HINT, R.id.lytDialogIpucuHarfAl, 9},
                {HINT, R.id.lytDialogIpucuHarfSil, 4}, {HELP, R.id.lytDialogYardimCevap, 39},
                {HELP, R.id.lytDialogYardimPaylas, 29}, {HELP, R.id.lytDialogYardimSiradaki, 59}};
        for (int[] option : options) {
            setGold(option[2]);
            choose(option[0], option[1]);
            assertEquals(home.getString(R.string.msjAltinYetersiz) + "\n", closeAlert());
            assertGold(option[2]);
        }
        // After all six refusals nothing has changed: no cell filled, no tile used, no activity
        // started, and the question is still unanswered and still shown.
        assertEquals(0, q.filledLetters);
        assertTrue(q.letters.stream().noneMatch(tile -> tile.selected));
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(0, q.database.getQuestionsById(q.questionId).get(0).status);
        assertEquals(q, Host.question(home));
    }

    @Test
    public void imageOpensFullScreenAndCloseIconClosesIt() {
        // Tapping the question's image opens a dialog that shows it at full width.
        q.imageView.performClick();
        Dialog preview = Host.dialog();
        ImageView image = preview.findViewById(R.id.ivDialogResimGoster);
        assertTrue(image.getDrawable() != null);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, preview.getWindow().getAttributes().width);

        tap(preview, R.id.ivDialogKapat);
        assertFalse(preview.isShowing());
    }

    @Test
    public void missingImageNextSkipsForFreeAndRepairBringsQuestionBack() {
        int first = q.questionId;
        Level second = stored(first + 1);
        Level third = stored(first + 2);
        // Waits until the next two questions' images are on disk, then deletes both, so loading
        // either one finds no file.
        assertTrue(Host.idleUntil(() -> new File(second.imagePath).exists() && new File(third.imagePath).exists(), 30000));
        new File(second.imagePath).delete();
        new File(third.imagePath).delete();
        // as after a restart: no copy left in memory, so the repair really downloads it
        Picasso.get().invalidate(third.imageUrl);
        // Skipping a question whose image is missing is free: the 15 gold set here stays 15.
        setGold(15);

        q.loadNextQuestion();
        Dialog missing = missingImageDialog(null);
        tap(missing, R.id.btnDialogSoruRsmYokSiradaki);
        assertEquals(1, stored(first + 1).status);
        assertGold(15);

        // Skipping the second question leads to the third, whose image is also missing, so a new
        // dialog must appear, not the one just used.
        Dialog repair = missingImageDialog(missing);
        tap(repair, R.id.btnDialogSoruRsmYokOnar);
        // a collection at each step, as a device may run one while the image downloads
        assertTrue(Host.idleUntil(() -> {
            System.gc();
            return Host.question(home) != null && Host.question(home).questionId == first + 2;
        }, 30000));
        // The third question is shown with its image saved under a new path, and the dialog's
        // status line reports success.
        String path = stored(first + 2).imagePath;
        assertNotEquals(third.imagePath, path);
        assertTrue(new File(path).exists());
        assertEquals("Görsel başarıyla yüklendi...",
                ((TextView) repair.findViewById(R.id.tvDialogSoruRsmYokIslem)).getText().toString());
        tap(repair, R.id.ivDialogKapat);
        assertFalse(repair.isShowing());
    }

    /**
     * The stored row for a question id, as the database holds it now.
     */
    private Level stored(int id) {
        return q.database.getQuestionsById(id).get(0);
    }

    /**
     * Waits up to 10000 ms for a dialog other than not that has the repair button, then returns
     * it; null accepts any such dialog.
     */
    private Dialog missingImageDialog(Dialog not) {
        assertTrue(Host.idleUntil(() -> Host.dialog() != null && Host.dialog() != not
                && Host.dialog().findViewById(R.id.btnDialogSoruRsmYokOnar) != null, 10000));
        return Host.dialog();
    }

    /** Index of a free tile whose letter is in neither answer row, else -1. */
    private int freeExtra() {
        for (int i = 0; i < q.letters.size(); i++) {
            ItemInfo tile = q.letters.get(i);
            // Checks the whole answer string, so a tile whose letter appears in either row never
            // counts as extra.
            if (!tile.selected && !q.answer.contains(tile.title)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Taps a tile through its view on screen, as a player would, rather than calling
     * onLetterTapped.
     */
    private void tapTile(int index) {
        q.letterList.findViewHolderForAdapterPosition(index).itemView.performClick();
        idle();
    }

    /**
     * Writes the gold count straight into the preferences under the shAltinSayi key.
     */
    private void setGold(int gold) {
        q.preferences.putInt(home, home.getString(R.string.shAltinSayi), gold);
    }

    private void assertGold(int gold) {
        assertEquals(gold, (int) q.preferences.getInt(home, home.getString(R.string.shAltinSayi)));
    }

    private void click(int button) {
        q.getView().findViewById(button).performClick();
        idle();
    }

    /** Opens the hint or help dialog and taps one of its options. */
    private void choose(int button, int option) {
        click(button);
        tap(Host.dialog(), option);
    }

    private void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    /** The alert's text; its button closes it. */
    private String closeAlert() {
        // The text is read before the confirm button closes the alert.
        SweetAlertDialog alert = (SweetAlertDialog) Host.dialog();
        String text = alert.getContentText();
        tap(alert, cn.pedant.SweetAlert.R.id.confirm_button);
        return text;
    }

    /**
     * Advances Robolectric's main looper by 400 ms and runs what falls due in that time.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }
}
