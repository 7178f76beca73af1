/*
 * Robolectric tests of QuestionFragment's answer check, its score arithmetic and how it splits an
 * answer into one or two rows of cells. The wrong-answer test drives a live question reached
 * through QuizServer and Host. It taps tiles through onLetterTapped until every cell holds a
 * letter, then reads the alert, the cells, the stored status and the gold banner. The other two
 * tests build a bare QuestionFragment and set its fields directly, so they need neither the server
 * nor a screen. assertCells and cells turn a row of cells into a string of "_" and spaces, so a
 * whole layout is compared in one assert.
 */
package com.lorrirex.oyun.kimbusporcu.game.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.database.QuestionDao;
import app.game.dialogs.QuestionFragment;
import app.model.ItemInfo;
import app.model.Level;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lorrirex.oyun.kimbusporcu.R;
import com.lorrirex.oyun.kimbusporcu.sayfa.SyfAnasayfa;
import com.lorrirex.oyun.kimbusporcu.support.Host;
import com.lorrirex.oyun.kimbusporcu.support.QuizServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A wrong answer, and the question's rules: its gold and how its answer cells are laid out. */
@RunWith(RobolectricTestRunner.class)
public class QuestionFragmentTest {

    @Test
    public void wrongAnswerShowsAlertAndKeepsCellsFilled() {
        QuizServer.start();
        SyfAnasayfa home = Host.home();
        QuestionFragment q = Host.question(home);
        // a letter that is not in the answer first, then any free tiles until every cell is filled
        for (int i = 0; i < q.letters.size(); i++) {
            if (!q.answer.contains(q.letters.get(i).title)) {
                q.onLetterTapped(null, i, "secenek", q.letters.get(i).title);
                break;
            }
        }
        // The condition looks only at filledLetters, so the loop stops as soon as the last cell is
        // filled; i walks the tiles and skips those already selected.
        for (int i = 0; q.filledLetters < q.totalLetters; i++) {
            if (!q.letters.get(i).selected) {
                q.onLetterTapped(null, i, "secenek", q.letters.get(i).title);
            }
        }

        // The last tap completes a wrong answer, which must show a SweetAlertDialog titled
        // msjUzgunum with msjCevapYanlis as its text; trim drops the line break the content ends
        // with.
        SweetAlertDialog alert = (SweetAlertDialog) Host.dialog();
        assertEquals(home.getString(R.string.msjUzgunum), alert.getTitleText());
        assertEquals(home.getString(R.string.msjCevapYanlis), alert.getContentText().trim());
        // A wrong answer clears and locks no cell: each one still holds its letter.
        for (ItemInfo cell : q.answer1Cells) {
            assertFalse(cell.locked || cell.title.isEmpty());
        }
        // Status 0 in the store means the question still counts as unanswered, and the banner
        // still shows the starting 10 gold.
        assertEquals(0, new QuestionDao(home).getQuestionsById(q.questionId).get(0).status);
        assertEquals("10", home.bannerAltinSayiText.getText().toString());
    }

    @Test
    public void scoreIsLettersPlusDifficultyPlusOneWithBonusesAndZeroOnceAnswered() {
        QuestionFragment q = new QuestionFragment();
        Level level = new Level();
        level.length = 8;
        level.difficultyId = 2;
        q.questions.add(level);

        // 8 letters plus difficulty 2 plus 1 gives 11.
        assertEquals(11, q.calculateScore());
        // The bonuses are pinned only by their results: 33 with doubleBonus, 66 with both flags,
        // and 49 with tripleBonus alone plus 5 extra points.
        q.doubleBonus = true;
        assertEquals(33, q.calculateScore());
        q.tripleBonus = true;
        assertEquals(66, q.calculateScore());
        q.doubleBonus = false;
        q.extraPoints = 5;
        assertEquals(49, q.calculateScore());
        // Once the level's status is 1 it counts as answered and earns 0, whatever the bonuses.
        level.status = 1;
        assertEquals(0, q.calculateScore());
    }

    @Test
    public void answerCellsTakeOneOrTwoRowsAndFourWordsAreSkipped() {
        // Each case gives the answer and the two rows expected from it; an empty second row means
        // a one-row answer.
        assertCells("PELE", "PELE", "");
        assertCells("ALI KAYA", "ALI KAYA", "");
        assertCells("LIONEL MESSI", "LIONEL", "MESSI");
        assertCells("LUIS SUAREZ DIAZ", "LUIS", "SUAREZ DIAZ");
        assertCells("KARL ANTHONY TOWNS", "KARL ANTHONY", "TOWNS");

        QuestionFragment q = new QuestionFragment();
        q.answer = "JUAN PABLO DE LA";
        // With four words buildAnswerCells returns false and builds no cells.
        assertFalse(q.buildAnswerCells());
        assertTrue(q.answer1Cells.isEmpty());
    }

    /** The rows, one cell for each of their characters, a space as a locked cell; only letters count. */
    private static void assertCells(String answer, String row1, String row2) {
        QuestionFragment q = new QuestionFragment();
        q.answer = answer;
        // The answer is each assert's message, so a failure names its case.
        assertTrue(answer, q.buildAnswerCells());
        assertEquals(answer, row1, q.answer1);
        assertEquals(answer, row2, q.answer2);
        assertEquals(answer, !row2.isEmpty(), q.hasAnswer2);
        // replaceAll turns each non-space character into "_", so "ALI KAYA" must lay out as "___
        // ____".
        assertEquals(answer, row1.replaceAll("\\S", "_"), cells(q.answer1Cells));
        assertEquals(answer, row2.replaceAll("\\S", "_"), cells(q.answer2Cells));
        // totalLetters counts letters without spaces: "LIONEL MESSI" gives 11.
        assertEquals(answer, answer.replace(" ", "").length(), q.totalLetters);
    }

    /** The row as its cells lay it out: "_" for an open cell, a space for a locked one. */
    private static String cells(List<ItemInfo> row) {
        StringBuilder b = new StringBuilder();
        for (ItemInfo cell : row) {
            b.append(cell.locked ? " " : "_");
        }
        return b.toString();
    }
}
