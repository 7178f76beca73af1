/*
 * Robolectric tests of SyfKategori, the categories screen, and of a question fetch that follows
 * its on and off switches. Each test builds the screen through open, which also runs the main
 * looper so the list is shown; row reads a label from one row of its RecyclerView. Online, the
 * list comes from the quiz server. Offline, set by clearing the active network, it comes from the
 * categories already in the store, and an empty store brings an alert that either closes the
 * screen or retries. Tapping a row switches that category off in the store and changes its label.
 */
package com.lorrirex.oyun.kimbusporcu.sayfa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import app.database.QuestionDao;
import app.model.CategoryItem;
import app.model.Level;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.NetworkDispatcher;
import com.lorrirex.oyun.kimbusporcu.R;
import com.lorrirex.oyun.kimbusporcu.support.Host;
import com.lorrirex.oyun.kimbusporcu.support.QuizServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The categories screen: the list from the server or the store, turning a category off, and what that leaves out. */
@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {

    @BeforeClass
    public static void server() {
        QuizServer.start();
    }

    @Test
    public void listsServerCategoriesAndTurnsOneOff() {
        SyfAnasayfa home = Host.home();
        // Counted before the screen opens, so any dispatcher its request started would raise the
        // number.
        long dispatchers = networkDispatchers();
        home.bannerKategoriLayout.performClick();
        // The screen is built from the intent the home screen started.
        SyfKategori screen = open(shadowOf(home).getNextStartedActivity());
        assertTrue(Host.idleUntil(() -> screen.kategoriAdapter != null, 10000));
        // the request went through the app's one queue: no new dispatcher threads
        assertEquals(dispatchers, networkDispatchers());
        assertEquals(home.getString(R.string.msjKategori) + "\n", ((SweetAlertDialog) Host.dialog()).getContentText());
        // The server's three categories give three rows; the first is Futbol, and it starts
        // switched on.
        assertEquals(3, screen.kategoriRecyclerView.getChildCount());
        CategoryItem first = screen.kategoriler.get(0);
        assertEquals("Futbol", row(screen, 0, R.id.tvItemKategoriAdi));
        assertEquals(screen.getString(R.string.txtKategoriAcik), row(screen, 0, R.id.tvItemKategoriDurum));

        // Tapping the row stores status 0 for that category and shows the closed label.
        screen.kategoriRecyclerView.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, screen.database.getCategoryStatus(first.id));
        assertEquals(screen.getString(R.string.txtKategoriKapali), row(screen, 0, R.id.tvItemKategoriDurum));

        // a store that can't be opened: the tap changes nothing
        File store = screen.getDatabasePath("db_sporcu");
        // Puts a directory where the database file was; both calls must succeed for the check
        // below to mean anything.
        assertTrue(store.delete() && store.mkdir());
        screen.kategoriRecyclerView.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The item's stage stays 0, the value that switching it off gave it.
        assertEquals(0, first.stage);
        assertEquals(screen.getString(R.string.txtKategoriKapali), row(screen, 0, R.id.tvItemKategoriDurum));
    }

    @Test
    public void offlineListsTheStoredCategories() {
        // Two categories are stored before going offline: Voleybol with stage 0 and Golf with
        // stage 1.
        QuestionDao store = new QuestionDao(RuntimeEnvironment.getApplication());
        store.insertCategory(7, 0, "Voleybol", "");
        store.insertCategory(8, 1, "Golf", "");
        offline();

        SyfKategori screen = open(null);

        // Golf is expected in the first row as open, and Voleybol in the second as closed.
        assertEquals("Golf", row(screen, 0, R.id.tvItemKategoriAdi));
        assertEquals(screen.getString(R.string.txtKategoriAcik), row(screen, 0, R.id.tvItemKategoriDurum));
        assertEquals("Voleybol", row(screen, 1, R.id.tvItemKategoriAdi));
        assertEquals(screen.getString(R.string.txtKategoriKapali), row(screen, 1, R.id.tvItemKategoriDurum));
    }

    @Test
    public void emptyStoreAlertClosesOrRetries() {
        // Offline with nothing stored, the screen warns with msjUyari, and cancel finishes it.
        offline();
        SyfKategori closed = open(null);
        assertEquals(closed.getString(R.string.msjUyari), ((SweetAlertDialog) Host.dialog()).getTitleText());
        button(cn.pedant.SweetAlert.R.id.cancel_button);
        assertTrue(closed.isFinishing());

        // A second screen gets a category stored while its alert is up; confirm retries, and the
        // list then shows it.
        SyfKategori screen = open(null);
        screen.database.insertCategory(7, 1, "Voleybol", "");
        button(cn.pedant.SweetAlert.R.id.confirm_button);
        assertEquals("Voleybol", row(screen, 0, R.id.tvItemKategoriAdi));
    }

    @Test
    public void questionFetchLeavesOffCategoriesOut() {
        SyfAnasayfa home = Host.home();
        QuestionDao store = home.database;
        // the first fetch stores 10 questions, those of categories 1 and 2; category 3 has none stored yet
        for (Level level : store.getQuestions()) {
            store.updateQuestionStatus(level.id, 1);
        }
        SyfKategori screen = open(null);
        assertTrue(Host.idleUntil(() -> screen.kategoriAdapter != null, 10000));
        // Category 3 is found by id, not by position, and its row is tapped to switch it off.
        for (int i = 0; i < screen.kategoriler.size(); i++) {
            if (screen.kategoriler.get(i).id == 3) {
                screen.kategoriRecyclerView.getChildAt(i).performClick();
            }
        }

        home.onResult("gitSoruGetir", null);

        // Waits up to 20000 ms for the alert that says no questions are left.
        assertTrue(Host.idleUntil(() -> Host.dialog() instanceof SweetAlertDialog
                && home.getString(R.string.msjSoruKalmadi).concat("\n").equals(((SweetAlertDialog) Host.dialog()).getContentText()), 20000));
        // Every stored question, old or new, belongs to Futbol or Basketbol; a failure names the
        // category.
        for (Level level : store.getQuestions()) {
            assertTrue(level.category, level.category.matches("Futbol|Basketbol"));
        }
    }

    /**
     * Builds and sets up the activity with the given intent, or with none, then runs the main
     * looper so queued work is done before it returns.
     */
    private static SyfKategori open(Intent intent) {
        SyfKategori screen = Robolectric.buildActivity(SyfKategori.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static void button(int id) {
        Host.dialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String row(SyfKategori screen, int position, int id) {
        return ((TextView) screen.kategoriRecyclerView.getChildAt(position).findViewById(id)).getText().toString();
    }

    /**
     * Counts live Volley NetworkDispatcher threads across the whole JVM.
     */
    private static long networkDispatchers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher && t.isAlive()).count();
    }

    private static void offline() {
        // With no active network info the app sees no connection.
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }
}
