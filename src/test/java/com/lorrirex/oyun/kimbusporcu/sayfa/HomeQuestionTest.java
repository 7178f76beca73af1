/*
 * Robolectric tests of the home screen's question flow, starting from an empty store and using the
 * quiz server. Host reaches the home screen and its first QuestionFragment. The tests then check
 * what the first fetch stored, play the first question through its tile and cell lists, and feed
 * the fetch's response listener a reply that is not JSON. holder scrolls a RecyclerView to a
 * position and waits until pending adapter updates are laid out, then takes that position's view.
 */
package com.lorrirex.oyun.kimbusporcu.sayfa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.database.QuestionDao;
import app.game.dialogs.QuestionFetchFragment;
import app.game.dialogs.QuestionFragment;
import app.game.dialogs.QuestionsResponseListener;
import app.model.CategoryItem;
import app.model.Level;

import com.lorrirex.oyun.kimbusporcu.R;
import com.lorrirex.oyun.kimbusporcu.support.Host;
import com.lorrirex.oyun.kimbusporcu.support.QuizServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

/** The home screen from an empty store: categories and questions fetched, the first question played to its end. */
@RunWith(RobolectricTestRunner.class)
public class HomeQuestionTest {

    @BeforeClass
    public static void server() {
        QuizServer.start();
    }

    /** The reply's code runs on Robolectric's clock, which stands still while it reads the reply, as a fast phone's does. */
    @Test
    @Config(instrumentedPackages = "app.game.dialogs")
    public void firstFetchStoresAndShowsFirstQuestion() {
        SyfAnasayfa home = Host.home();
        QuestionFragment q = Host.question(home);
        QuestionDao dao = new QuestionDao(home);

        // Each fetched category is stored with stage 1; a failure names it.
        for (CategoryItem category : dao.getCategories()) {
            assertEquals(category.name, 1, category.stage);
        }
        List<Level> stored = dao.getQuestions();
        // The first fetch stores 10 questions, and each image path lies in the folder under the
        // external files dir named by txtGorselDizinAdi.
        assertEquals(10, stored.size());
        File folder = new File(home.getExternalFilesDir(null), home.getString(R.string.txtGorselDizinAdi));
        for (Level level : stored) {
            assertEquals(folder, new File(level.imagePath).getParentFile());
        }
        // one reply read within one millisecond: each question still gets its own image file
        assertEquals(10, stored.stream().map(l -> l.imagePath).distinct().count());
        // The files may appear after the fetch has returned, so this waits up to 30000 ms for all
        // ten.
        assertTrue("every image saved", Host.idleUntil(() -> stored.stream().allMatch(l -> new File(l.imagePath).exists()), 30000));

        Level first = stored.get(0);
        // The first stored question is the one shown.
        assertEquals(first.id, q.questionId);
        // the saved 64 px image, not the 48 px placeholder
        assertTrue(Host.idleUntil(() -> {
            Drawable d = q.imageView.getDrawable();
            return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 64;
        }, 10000));
        // The tiles are the options split on ";;", one tile each, with the first option as the
        // first tile.
        String[] tiles = first.options.split(";;");
        assertEquals(tiles.length, q.letterList.getAdapter().getItemCount());
        assertEquals(tiles[0], ((TextView) holder(q.letterList, 0)).getText().toString());
        assertEquals(first.answer, q.answer1);
        // There is one answer cell for each character of the answer, and the first one is empty
        // before any tap.
        assertEquals(first.answer.length(), q.answerList1.getAdapter().getItemCount());
        assertEquals("", ((TextView) holder(q.answerList1, 0)).getText().toString());
        // The banners show the question's category, its id as the level, and the starting 10 gold.
        assertEquals(first.category, home.bannerKategoriAdiText.getText().toString());
        assertEquals("" + first.id, home.bannerSeviyeSayiText.getText().toString());
        assertEquals("10", home.bannerAltinSayiText.getText().toString());
    }

    @Test
    public void rightAnswerAddsGoldAndShowsNextQuestion() {
        SyfAnasayfa home = Host.home();
        QuestionFragment q = Host.question(home);
        String answer = q.answer;
        // Only the first row is tapped below, so the answer must have no space.
        assertFalse("a one-row answer", answer.contains(" "));

        // a placed tile shows as used; tapping its cell gives it back
        int tile = Host.tileOf(q, answer.charAt(0));
        holder(q.letterList, tile).performClick();
        assertEquals(answer.substring(0, 1), ((TextView) holder(q.answerList1, 0)).getText().toString());
        // A used tile stays in place but turns invisible, and turns visible again when its cell is
        // tapped.
        assertEquals(View.INVISIBLE, holder(q.letterList, tile).getVisibility());
        holder(q.answerList1, 0).performClick();
        assertEquals("", ((TextView) holder(q.answerList1, 0)).getText().toString());
        assertEquals(View.VISIBLE, holder(q.letterList, tile).getVisibility());

        // Tapping each letter's tile in order completes the right answer and opens the result
        // dialog.
        for (char c : answer.toCharArray()) {
            holder(q.letterList, Host.tileOf(q, c)).performClick();
        }
        Dialog dialog = Host.dialog();
        // The score is read before continuing, because calculateScore returns 0 once the question
        // is stored as answered; the dialog shows the same number with a plus sign.
        int gold = q.calculateScore();
        assertTrue(gold > 0);
        assertEquals(answer, ((TextView) dialog.findViewById(R.id.tvDialogText)).getText().toString());
        assertEquals("+" + gold, ((TextView) dialog.findViewById(R.id.tvDialogAltinSayisi)).getText().toString());

        // Continuing loads the next question in a new fragment; the wait is up to 20000 ms.
        dialog.findViewById(R.id.btnDialogDevamEt).performClick();
        assertTrue(Host.idleUntil(() -> Host.question(home) != null && Host.question(home) != q, 20000));
        assertEquals(1, new QuestionDao(home).getQuestionsById(q.questionId).get(0).status);
        assertEquals(q.questionId + 1, Host.question(home).questionId);
        assertEquals("" + (q.questionId + 1), home.bannerSeviyeSayiText.getText().toString());
        // The earned gold is added to the starting 10.
        assertEquals("" + (10 + gold), home.bannerAltinSayiText.getText().toString());
    }

    @Test
    public void replyThatIsNotJsonClosesTheProgressWithAMessage() {
        SyfAnasayfa home = Host.home();
        // Starts a fetch, then waits for its fragment, tagged soruGetir, and for its progress
        // dialog to show.
        home.onResult("gitSoruGetir", null);
        assertTrue(Host.idleUntil(() -> home.getSupportFragmentManager().findFragmentByTag("soruGetir") != null, 5000));
        QuestionFetchFragment fetch = (QuestionFetchFragment) home.getSupportFragmentManager().findFragmentByTag("soruGetir");
        assertTrue(Host.idleUntil(() -> fetch.dialogs.dialog != null && fetch.dialogs.dialog.isShowing(), 10000));

        // The listener is handed an HTML error page instead of JSON.
        new QuestionsResponseListener(fetch, fetch.getView()).onResponse("<html><body>502 Bad Gateway</body></html>");
        // the close animation, well before the stored questions are looked at (2 s)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // The progress dialog is closed, and a toast shows msjSunucuBaglantiYok.
        assertFalse(fetch.dialogs.dialog.isShowing());
        assertEquals(home.getString(R.string.msjSunucuBaglantiYok), ShadowToast.getTextOfLatestToast());
    }

    /** The view on screen for this position of the list, after the adapter's last change is laid out. */
    private static View holder(RecyclerView list, int position) {
        // Scrolling makes sure a view exists for the position; the wait gives up after 2000 ms.
        list.scrollToPosition(position);
        Host.idleUntil(() -> !list.hasPendingAdapterUpdates() && list.findViewHolderForAdapterPosition(position) != null, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
