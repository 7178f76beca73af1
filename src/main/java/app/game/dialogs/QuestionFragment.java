/*
 * Runs one quiz question: once ready is set it loads the active question row, shows its image, and
 * turns its options into letter tiles and its answer into one or two rows of blank cells. Tile
 * taps fill the first free cell and cell taps return the letter, with tiles and cells linked
 * through each item's level. Once every letter cell is filled, checkAnswer shows either the score
 * dialog or a wrong-answer alert. A missing image opens a repair dialog that downloads it again
 * and polls for the file; moving to another question is left to the host through an event.
 */
package app.game.dialogs;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import me.grantland.widget.AutofitTextView;

import com.lorrirex.oyun.kimbusporcu.R;

import app.adapter.AnswerAdapter;
import app.adapter.LetterAdapter;
import app.callback.QuizEventSink;
import app.callback.ResultCallback;
import app.common.AlertHelper;
import app.common.AppUtils;
import app.common.FeedbackPlayer;
import app.common.ImageQueue;
import app.common.PlayerReleaseListener;
import app.common.PlayerReleaseListenerThree;
import app.common.Prefs;
import app.database.QuestionDao;
import app.database.SporcuDbHelper;
import app.model.DownloadItem;
import app.model.ItemInfo;
import app.model.Level;

/**
 * Each adapter gets this fragment as its clickListener, and taps come back tagged with a sender
 * string that onLetterTapped switches on.
 */
public class QuestionFragment extends Fragment implements QuizEventSink {

    public AppUtils utils = new AppUtils();
    public Prefs preferences = new Prefs();
    public AlertHelper alertHelper = new AlertHelper();

    public FeedbackPlayer soundPlayer = new FeedbackPlayer();

    /**
     * Used by every DAO, sound, dialog and preference call; setupViews reads it as soon as ready
     * turns true, so it must be set by then.
     */
    public Context context;

    /**
     * Created in setupViews after the ready check; showQuestion and awardCoins depend on it, so
     * neither may run before that point.
     */
    public QuestionDao database;

    /**
     * Rows returned for questionId; only index 0 is ever read, as the current question.
     */
    public ArrayList<Level> questions = new ArrayList<>();
    /**
     * Choice tiles built from the option string; a tile's level holds the index of the answer cell
     * it fills, or -1 while it sits in the pool.
     */
    public ArrayList<ItemInfo> letters = new ArrayList<>();
    /**
     * One cell per character of answer1, and answer2Cells likewise for answer2; locked cells stand
     * for spaces, and a filled cell's level holds the index of its source tile in letters.
     */
    public ArrayList<ItemInfo> answer1Cells = new ArrayList<>();
    public ArrayList<ItemInfo> answer2Cells = new ArrayList<>();

    /**
     * setupViews re-checks this flag every 200 ms and builds nothing until it is true.
     */
    public boolean ready = false;
    public boolean hasAnswer1 = false;
    public boolean hasAnswer2 = false;
    /**
     * Each bonus flag adds a multiple of the base score in calculateScore; extraPoints is added on
     * top.
     */
    public boolean tripleBonus = false;
    public boolean doubleBonus = false;

    public int questionId = 0;
    /**
     * totalLetters counts the answer's non-space characters, which equals the number of unlocked
     * cells; filledLetters rises when a tile is placed and falls when one is removed, and the two
     * being equal triggers checkAnswer.
     */
    public int totalLetters = 0;
    public int filledLetters = 0;
    public int extraPoints = 0;

    /**
     * answer is the full stored answer; answer1 and answer2 are the parts shown in the first and
     * second row.
     */
    public String answer = "";
    public String answer1 = "";
    public String answer2 = "";

    /**
     * Receives every event sent through sendEvent, including the request for the next question.
     */
    public ResultCallback host;

    public ImageView imageView;

    public AutofitTextView questionText;

    public RecyclerView letterList;

    public RecyclerView answerList1;
    public RecyclerView answerList2;

    public LetterAdapter letterAdapter;
    public AnswerAdapter answerAdapter1;
    public AnswerAdapter answerAdapter2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_soru_goster, container, false);

        // The object returned by getActivity() must implement ResultCallback, or this cast throws
        // ClassCastException.
        host = ((ResultCallback) getActivity());

        imageView = (ImageView) rootView.findViewById(R.id.ivFrgSoruGstResim);

        questionText = (AutofitTextView) rootView.findViewById(R.id.tvFrgSoruGstSoru);

        answerList1 = (RecyclerView) rootView.findViewById(R.id.rvFrgSoruGstCevapList1);
        answerList2 = (RecyclerView) rootView.findViewById(R.id.rvFrgSoruGstCevapList2);

        letterList = (RecyclerView) rootView.findViewById(R.id.rvFrgSoruGstHarfList);


        // Runs after every view field is bound, since setupViews and showQuestion use them.
        setupViews(rootView);

        return rootView;
    }

    /**
     * Finishes setup once the view exists: polls until ready, reads the active question id,
     * notifies the host, wires the help, hint and image-preview buttons, shows the question and
     * schedules the start cue.
     */
    public final void setupViews(final View rootView) {

        // Wait until the fragment is marked ready before building the question
        if (!ready) {

            // Each pass posts a fresh delayed retry with the same rootView, so the check repeats
            // every 200 ms for as long as ready stays false.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    setupViews(rootView);
                }
            }, 200);

            return;

        }

        // The DAO is built only after ready, so context must already hold a usable value here.
        database = new QuestionDao(context);

        // awardCoins later marks this same id as solved.
        questionId = preferences.getInt(context, getString(R.string.shAktifSoruID));

        // Sends the identifier "reklamGosterGecis" with no payload; the host decides what it
        // means.
        sendEvent("reklamGosterGecis", null);

        Button btnGecis = (Button) rootView.findViewById(R.id.btnFrgSoruGstYardim);
        // Each listener receives this fragment plus the views it needs.
        btnGecis.setOnClickListener(new HelpDialogClickListener(QuestionFragment.this,btnGecis,rootView));

        Button btnIpucu = (Button) rootView.findViewById(R.id.btnFrgSoruGstIpucu);
        btnIpucu.setOnClickListener(new HintDialogClickListener(QuestionFragment.this,btnIpucu));

        imageView.setOnClickListener(new ImagePreviewClickListener(QuestionFragment.this));


        // The start cue below is posted whether or not showQuestion built the question or moved
        // on.
        showQuestion(rootView);

        // The start cue waits 1 s. Vibration runs when isVibrationOff returns false and
        // ringerMode is above 0. Sound plays when isSoundOff returns false and ringerMode is
        // at least 2.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                soundPlayer.readRingerMode(context);
                if (!soundPlayer.isVibrationOff(context) && soundPlayer.ringerMode > 0)
                    soundPlayer.vibrateWave(context);

                if (!soundPlayer.isSoundOff(context) && soundPlayer.ringerMode >= 2) {
                    MediaPlayer mediaPlayer = MediaPlayer.create(context, R.raw.ses_seviye_basla);
                    mediaPlayer.setOnCompletionListener(new PlayerReleaseListener(soundPlayer));
                    mediaPlayer.start();
                }
            }
        }, 1000);

    }

    /**
     * Rebuilds the screen from the database row: image first, then letter tiles, then answer rows.
     * A stage that cannot be built ends in loadNextQuestion, except a missing image file, which
     * opens the repair dialog and stops. loadImage calls this again once a repaired image appears.
     */
    public final void  showQuestion(final View rootView) {

        if (questions.size() > 0)
            questions.clear();

        // Reloading from the database instead of reusing memory means a path rewritten by
        // repairImage takes effect on the next call.
        questions = database.getQuestionsById(questionId);

        // An id with no rows skips straight to the next question.
        if (questions.size() <= 0) {
            loadNextQuestion();
            return;
        }

        questionText.setText(questions.get(0).question);

        boolean isImageVisible = false;
        boolean isLetterVisible = false;
        boolean isAnswersVisible = false;

        int letterCount = questions.get(0).length;

        String path = questions.get(0).imagePath;

        File file = new File(path);
        // Picasso shows the placeholder until the file loads; isImageVisible gates every later
        // stage.
        if (file.exists()) {
            isImageVisible = true;

            RequestCreator creator = Picasso.get().load(file);
            creator.placeholder(R.mipmap.image_gorsel_yukleniyor);
            creator.into(imageView, null);

        } else {

            try {
                // The dialog fills the window, hides the status bar and cannot be cancelled, so
                // the user must pick close, reset or repair.
                final Dialog dialog = new Dialog(context, R.style.AppTheme_dialogSlideAnim);
                dialog.setContentView(R.layout.dialog_soru_resim_bulunamadi);

                ImageView ivClose = (ImageView) dialog.findViewById(R.id.ivDialogKapat);
                ImageView ivImage = (ImageView) dialog.findViewById(R.id.ivDialogSoruRsmYokResim) ;

                Button btnRepair = (Button) dialog.findViewById(R.id.btnDialogSoruRsmYokOnar) ;
                Button btnReset = (Button) dialog.findViewById(R.id.btnDialogSoruRsmYokSiradaki);

                final TextView tvInfo = (TextView) dialog.findViewById(R.id.tvDialogSoruRsmYokIslem);


                int flags = View.SYSTEM_UI_FLAG_FULLSCREEN;

                dialog.getWindow().getDecorView().setSystemUiVisibility(flags);

                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                dialog.setCancelable(false);
                dialog.show();

                // The path is checked again for the dialog's picture; if it is still absent a
                // fixed placeholder image is shown.
                String path2 = questions.get(0).imagePath;

                File file2 = new File(path2);
                if (file2.exists()) {
                    RequestCreator creator = Picasso.get().load(file2);
                    creator.placeholder(R.mipmap.image_kim_bu);
                    creator.into(ivImage, null);
                } else {
                    ivImage.setImageResource(R.mipmap.image_kim_bu);
                }

                ivClose.setOnClickListener(new DismissDialogClickListener(QuestionFragment.this,ivClose,dialog));

                btnReset.setOnClickListener(new ResetDialogClickListener(QuestionFragment.this,btnReset,dialog));

                // Repair gets the dialog's status text and image so repairImage and loadImage can
                // report progress and show the downloaded picture there.
                btnRepair.setOnClickListener(new RepairClickListener(QuestionFragment.this,btnRepair,tvInfo,ivImage,rootView,dialog
                ));

            } catch (Exception e) {
                // A failure while building the dialog is only printed; the method still returns
                // with the question unbuilt.
                e.printStackTrace();
            }

            // Returning here leaves tiles and answer rows empty until loadImage calls showQuestion
            // again.
            return;
        }

        if (isImageVisible) {

            String title = questions.get(0).options;

            if (!TextUtils.isEmpty(title)) {
                if (letters.size() > 0)
                    letters.clear();

                // Options are separated by ";;", so "A;;B;;C" gives three tiles, each starting
                // with level -1.
                String[] values = title.split(";;");

                if (values.length > 0) {
                    for (int i = 0; i < values.length; i++) {
                        letters.add(new ItemInfo(values[i], -1, false));
                    }

                }

                if (letters.size() > 0) {

                    // Tiles lay out in two horizontal rows that scroll sideways; each answer row
                    // below uses a single row.
                    GridLayoutManager layoutManager = new GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false);
                    letterList.setLayoutManager(layoutManager);
                    letterList.setHasFixedSize(true);


                    letterAdapter = new LetterAdapter(context, letters, questions.get(0).length);
                    letterAdapter.clickListener = this;
                    letterList.setAdapter(letterAdapter);

                    isLetterVisible = true;
                }

            }



            if (isLetterVisible) {

                // All per-question answer state is reset first, because buildAnswerCells adds to
                // totalLetters and appends to the cell lists rather than replacing them.
                answer1 = "";
                answer2 = "";


                hasAnswer1 = false;
                hasAnswer2 = false;
                totalLetters = 0;
                filledLetters = 0;

                answer = "";

                answer = questions.get(0).answer;
                if (!TextUtils.isEmpty(answer)) {

                    if (answer1Cells.size() > 0)
                        answer1Cells.clear();

                    if (answer2Cells.size() > 0)
                        answer2Cells.clear();

                    try {

                        boolean isAnswer = buildAnswerCells();

                        if (isAnswer) {

                            // isAnswersVisible turns true once row 1 is built; a required second
                            // row that produced no cells sets it false again, which sends the flow
                            // to the next question.
                            if (hasAnswer1 && answer1Cells.size() > 0) {

                                GridLayoutManager layoutManager = new GridLayoutManager(context, 1, GridLayoutManager.HORIZONTAL, false);
                                answerList1.setLayoutManager(layoutManager);
                                answerList1.setHasFixedSize(true);

                                // The "cevap1" and "cevap2" tags passed here come back as the
                                // sender in onLetterTapped and pick which row a tap belongs to.
                                answerAdapter1 = new AnswerAdapter(context, answer1Cells, answer1.length(), "cevap1");
                                answerAdapter1.clickListener = QuestionFragment.this;
                                answerList1.setAdapter(answerAdapter1);

                                isAnswersVisible = true;

                                if (hasAnswer2) {
                                    if (answer2Cells.size() > 0) {
                                        GridLayoutManager layoutManager2 = new GridLayoutManager(context, 1, GridLayoutManager.HORIZONTAL, false);
                                        answerList2.setLayoutManager(layoutManager2);
                                        answerList2.setHasFixedSize(true);

                                        answerAdapter2 = new AnswerAdapter(context, answer2Cells, answer2.length(), "cevap2");
                                        answerAdapter2.clickListener = QuestionFragment.this;
                                        answerList2.setAdapter(answerAdapter2);
                                    } else {
                                        isAnswersVisible = false;
                                    }

                                }

                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }


        // Reaching here with no tiles or no answer rows, including a false result from
        // buildAnswerCells or an empty answer, skips to the next question.
        if (!isLetterVisible || !isAnswersVisible) {
            loadNextQuestion();
            return;
        }

        // Question id 2 also gets an information dialog on top of the built question.
        if (questionId == 2)
            alertHelper.createDialog(context, getString(R.string.msjBilgi), getString(R.string.msjKategori), getString(R.string.swtBilgi)).show();

    }

    // Splits the answer over one or two rows of cells; spaces become locked cells
    public final boolean buildAnswerCells() {
        try {
            int length = answer.length();
            // Splitting on single spaces means each space separates words, and totalLetters sums
            // only word lengths; "ALI VEFA" gives words ALI and VEFA and totalLetters 7.
            String[] words = answer.split(" ");

            for (int i = 0; i < words.length; i++)
                totalLetters += words[i].length();

            // One word, or two words whose full length including the space is under 10, stay in
            // one row: "ALI VEFA" (length 8) becomes answer1 with a locked cell at index 3. Two
            // longer words go one per row: "MEHMET ALIYEV" (length 13) gives "MEHMET" and
            // "ALIYEV".
            if (words.length == 1 || (words.length == 2 && length < 10)) {
                answer1 = answer;
                hasAnswer1 = true;
            } else if (words.length == 2) {
                answer1 = words[0];
                answer2 = words[1];
                hasAnswer1 = true;
                hasAnswer2 = true;
            } else if (words.length == 3) {
                // With three words the last two share row 2 only if they total at most 11 letters
                // and the first two total at most 10; otherwise the first two share row 1. For "A
                // BB CCC", 2+3=5 and 1+2=3, so the rows are "A" and "BB CCC".
                if (words[1].length() + words[2].length() <= 11 && words[0].length() + words[1].length() <= 10) {
                    answer1 = words[0];
                    answer2 = words[1] + " " + words[2];
                } else {
                    answer1 = words[0] + " " + words[1];
                    answer2 = words[2];
                }
                hasAnswer1 = true;
                hasAnswer2 = true;
            } else {
                // Four or more words have no layout, and false makes showQuestion move on.
                return false;
            }

            // Each character becomes one blank cell and only a space becomes a locked one, so a
            // row's cell count equals its string length.
            for (int i = 0; i < answer1.length(); i++) {
                String letter = answer1.substring(i, i + 1);
                answer1Cells.add(new ItemInfo("", -1, TextUtils.isEmpty(letter) || letter.equals(" ")));
            }

            if (hasAnswer2) {
                for (int i = 0; i < answer2.length(); i++) {
                    String letter = answer2.substring(i, i + 1);
                    answer2Cells.add(new ItemInfo("", -1, TextUtils.isEmpty(letter) || letter.equals(" ")));
                }
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Rebuilds the typed answer from row 1, a single space, then row 2, writing a space wherever a
     * cell is locked. This reverses buildAnswerCells: rows "MEHMET" and "ALIYEV" give "MEHMET
     * ALIYEV", which must equal answer exactly, case included.
     */
    public final void checkAnswer() {

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < answer1Cells.size(); i++) {
            if (answer1Cells.get(i).locked)
                builder.append(" ");
            else
                builder.append(answer1Cells.get(i).title);
        }

        if (hasAnswer2) {
            // This joining space stands in for the space dropped when the answer was split across
            // two rows.
            builder.append(" ");
            for (int i = 0; i < answer2Cells.size(); i++) {
                if (answer2Cells.get(i).locked)
                    builder.append(" ");
                else
                    builder.append(answer2Cells.get(i).title);
            }
        }

        String result = builder.toString();

        if (answer.equals(result)) {

            try {
                final Dialog dialog = new Dialog(context, R.style.AppTheme_dialogSlideAnim);
                dialog.setContentView(R.layout.dialog_cevap_dogru);

                ImageView ivClose = (ImageView) dialog.findViewById(R.id.ivDialogKapat);
                ImageView ivImage = (ImageView) dialog.findViewById(R.id.ivDialogResim);

                TextView tvInfo = (TextView) dialog.findViewById(R.id.tvDialogText);
                TextView tvAltin = (TextView) dialog.findViewById(R.id.tvDialogAltinSayisi);

                Button btnContinue = (Button) dialog.findViewById(R.id.btnDialogDevamEt);


                int flags = View.SYSTEM_UI_FLAG_FULLSCREEN;

                dialog.getWindow().getDecorView().setSystemUiVisibility(flags);

                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                // Fullscreen and not cancellable, so it closes only through its close icon or
                // Continue.
                dialog.setCancelable(false);
                dialog.show();

                tvInfo.setText(answer);


                // Same vibration and sound rules as the start cue, with a different sound and
                // completion listener.
                soundPlayer.readRingerMode(context);
                if (!soundPlayer.isVibrationOff(context) && soundPlayer.ringerMode > 0)
                    soundPlayer.vibrateWave(context);

                if (!soundPlayer.isSoundOff(context) && soundPlayer.ringerMode >= 2){
                    MediaPlayer mediaPlayer = MediaPlayer.create(context, R.raw.ses_dogru);
                    mediaPlayer.setOnCompletionListener(new PlayerReleaseListenerThree(soundPlayer));
                    mediaPlayer.start();
                }


                String path2 = questions.get(0).imagePath;

                File file = new File(path2);
                if (file.exists()) {
                    RequestCreator creator = Picasso.get().load(file);
                    creator.placeholder(R.mipmap.image_kim_bu );
                    creator.into(ivImage, null);
                } else {
                    ivImage.setImageResource(R.mipmap.image_kim_bu);
                }


                // The score is computed once and the same value is both displayed and handed to
                // the Continue listener.
                int altin = calculateScore();
                tvAltin.setText("+" + altin);

                ivClose.setOnClickListener(new DialogCloseClickListener(QuestionFragment.this,ivClose,dialog));

                btnContinue.setOnClickListener(new AwardCoinsClickListener(
                        QuestionFragment.this, btnContinue, dialog, altin
                ));

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // A wrong answer leaves the cells filled; tapping another free tile now runs
            // checkAnswer again, since filledLetters still equals totalLetters.
            alertHelper.createDialog(context, getString(R.string.msjUzgunum), getString(R.string.msjCevapYanlis), getString(R.string.swtHata)).show();
            soundPlayer.playWrong(context);
        }
    }

    /**
     * The base is letter count plus difficulty plus 1, and each active bonus adds two or three
     * times the base. Length 6 and difficulty 2 give base 9; with doubleBonus only the score is 9
     * + 18 = 27, and with both bonuses it is 9 + 18 + 27 = 54, plus extraPoints.
     */
    public final int calculateScore() {
        int score = 0;

        int difficultyLevel = questions.get(0).difficultyId;
        int letterCount = questions.get(0).length;

        // Only unanswered questions earn coins
        if (questions.get(0).status == 0) {
            int baseScore = letterCount + difficultyLevel + 1;
            int doubleScore = doubleBonus ? baseScore * 2 : 0;
            int tripleScore = tripleBonus ? baseScore * 3 : 0;
            score = baseScore + doubleScore + tripleScore + extraPoints;
        }

        return score;
    }

    /**
     * Adds the score to the stored coin total only when it is positive, but marks the question
     * status 1 and asks for the next question in every case. Status 1 makes calculateScore return
     * 0 for this question afterwards.
     */
    public static void awardCoins(QuestionFragment fragment, int score) {
        int coins = fragment.preferences.getInt(fragment.context, fragment.getString(R.string.shAltinSayi));

        if (score > 0)
            fragment.preferences.putInt(fragment.context, fragment.getString(R.string.shAltinSayi), (coins + score));

        fragment.database.updateQuestionStatus(fragment.questionId, 1);

        fragment.loadNextQuestion();

    }

    /**
     * Checks the image folder under the app storage path and creates it if absent, writing each
     * stage to statusView. Returns true when the folder exists or was created, and false when
     * creation fails or an exception is thrown.
     */
    public static boolean checkImageDirectory(QuestionFragment fragment, TextView statusView) {
        statusView.setText("Görsel dizin kontrol ediliyor...");
        try {
            String directoryPath = fragment.utils.getStoragePath(fragment.context) + "/" + fragment.getString(R.string.txtGorselDizinAdi);
            boolean exists = new File(directoryPath).exists();
            String message;
            if (exists) {
                message = "Görsel dizin var.";
            } else {
                statusView.setText("Görsel dizin bulunamadı!");
                statusView.setText("Görsel dizin yeniden oluşturuluyor...");
                if (!fragment.utils.createDirectory(fragment.context, fragment.getString(R.string.txtGorselDizinAdi))) {
                    statusView.setText("Görsel dizin oluşturulamadı !!");
                    return false;
                }
                message = "Görsel dizin oluşturuldu...";
            }
            statusView.setText(message);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Tries to fetch the current question's image again and returns false on every path; success
     * shows up later through loadImage, not through the return value. The checks run in order:
     * network, then the app URL, then the image URL.
     */
    public static boolean repairImage(QuestionFragment fragment, TextView statusView, ImageView imageView, View rootView) {
        SQLiteDatabase db = null;
        statusView.setText("Görsel kontrol ediliyor...");

        String imagePath = fragment.questions.get(0).imagePath;
        String message;
        // This check only changes the status text; the steps below run whether or not the file is
        // found.
        if (new File(imagePath).exists()) {
            message = "Görsel bulundu.";
        } else {
            statusView.setText("Görsel bulunamadı!");
            message = "Görsel yeniden oluşturuluyor...";
        }
        statusView.setText(message);

        SweetAlertDialog alert;
        String buttonText;
        SweetAlertDialog.OnSweetClickListener listener;

        if (fragment.utils.isNetworkAvailable(fragment.context)) {
            // When the app URL cannot be reached, the server-down alert below is shown with a
            // dismiss-only button.
            if (fragment.utils.isUrlReachable(fragment.getString(R.string.ayrUygUrl))) {
                statusView.setText("Görsel URL adresi kontrol ediliyor...");

                String imageUrl = fragment.questions.get(0).imageUrl;
                if (fragment.utils.isUrlReachable(imageUrl)) {
                    statusView.setText("Görsel URL adresi kontrol edildi...");

                    // A timestamped file name gives the download a new path, distinct from the
                    // stored one.
                    String fileName = System.currentTimeMillis() + ".jpg";
                    String imageDir = fragment.utils.getStoragePath(fragment.context) + "/" + fragment.getString(R.string.txtGorselDizinAdi);

                    ArrayList<DownloadItem> downloads = new ArrayList<>();
                    DownloadItem item = new DownloadItem();
                    int order = fragment.questions.get(0).id;
                    item.fileName = fileName;
                    item.url = fragment.questions.get(0).imageUrl;
                    item.directory = fragment.utils.getStoragePath(fragment.context) + "/" + fragment.getString(R.string.txtGorselDizinAdi);
                    item.downloaded = false;
                    downloads.add(item);

                    try {
                        if (downloads.size() > 0)
                            new ImageQueue(fragment.context, downloads).start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    statusView.setText("Görsel yükleniyor...");
                    // After the queue starts, loadImage polls for the file at the new path from
                    // count 0 and rebuilds the question once it appears.
                    fragment.loadImage(rootView, imageView, statusView, imageDir + "/" + fileName, 0);

                    QuestionDao dao = fragment.database;
                    int id = fragment.questions.get(0).id;
                    String newPath = imageDir + "/" + fileName;
                    Context dbContext = dao.context;
                    // The new path is written straight into the question's row through a fresh
                    // SporcuDbHelper on the DAO's context, so the next showQuestion, which reloads
                    // from the database, sees it.
                    SQLiteOpenHelper helper = new SporcuDbHelper(dbContext);

                    // Ids of 0 or less skip the row update, while the in-memory path below still
                    // changes.
                    if (id > 0) {
                        try {
                            db = helper.getWritableDatabase();
                            ContentValues values = new ContentValues();
                            values.put("sorResimYol", newPath);
                            db.update("tblSoru", values, "sorID = ?", new String[]{"" + id});
                            values.clear();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            helper.close();
                            db.close();
                        }
                    }

                    fragment.questions.get(0).imagePath = imageDir + "/" + fileName;

                    // loadImage later calls alertHelper.dismiss() once the file appears.
                    fragment.alertHelper.createDialog(fragment.context, fragment.getString(R.string.msjBekle),
                            fragment.getString(R.string.msjBilgiKontrolEdiliyor),
                            fragment.getString(R.string.swtUyari)).show();
                    return false;
                }

                // An unreachable image URL only changes the status text, with no dialog and no
                // retry.
                statusView.setText("Görsel URL adresinden kaldırılmış !!");
                return false;
            }

            alert = fragment.alertHelper.createDialog(fragment.context, fragment.getString(R.string.msjUyari),
                    fragment.getString(R.string.msjSunucuKapali),
                    fragment.getString(R.string.swtHata));
            alert.show();
            buttonText = fragment.getString(R.string.btnTamam);
            // A failed app-URL check ends with a confirm button that only dismisses.
            listener = new SweetDismissListener(fragment);
        } else {
            SweetAlertDialog infoAlert = fragment.alertHelper.createDialog(fragment.context, fragment.getString(R.string.msjBilgi),
                    fragment.getString(R.string.msjInternetYok),
                    fragment.getString(R.string.swtBilgi));
            infoAlert.show();
            // With no network the alert gets a Close button plus a confirm button whose listener
            // holds the same views repairImage takes; the confirm button is attached after show to
            // whichever alert was chosen.
            alert = infoAlert.setCancelButton(fragment.getString(R.string.btnKapat), new CloseDialogListener(fragment));
            buttonText = fragment.getString(R.string.btnTamam);
            listener = new SweetRepairListener(fragment, statusView, imageView, rootView);
        }

        alert.setConfirmButton(buttonText, listener);
        return false;
    }

    /**
     * Choosing and showing the next question is left to the host, through the "siradakiSoru" event
     * with no payload.
     */
    public final void loadNextQuestion() {
        sendEvent("siradakiSoru", null);
    }

    /**
     * When the file at input exists, reports success, loads it into imageView if one is given,
     * dismisses the alert helper's dialog and reruns showQuestion.
     */
    public final void loadImage(final View rootView, final ImageView imageView, final TextView tvStatusText, final String input, final int count) {

        final String imagePath = input;

        boolean fileExists = false;
        try {
            // An empty or null path counts as missing and is retried like a file still
            // downloading.
            fileExists = !TextUtils.isEmpty(imagePath) && new File(imagePath).exists();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (!fileExists) {

            // Retry every second, up to 10 attempts, until the download finishes
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int tryCount = count + 1;
                    // count starts at 0 and each retry passes count+1, so checks run with counts 0
                    // through 9; after the tenth miss nothing else happens and the status text
                    // stays as it was.
                    if (tryCount < 10)
                        loadImage(rootView, imageView, tvStatusText, imagePath, tryCount);
                }
            }, 1000);

        } else {

            try {

                tvStatusText.setText("Görsel başarıyla yüklendi...");

                if (imageView != null) {
                    File file = new File(imagePath);
                    if (file.exists()) {
                        RequestCreator creator = Picasso.get().load(file);
                        creator.into(imageView, null);
                    }
                }

                alertHelper.dismiss();

                // showQuestion rereads the row from the database, where repairImage stored the new
                // path, so the screen is rebuilt with the downloaded image.
                showQuestion(rootView);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Handles taps from all three adapters by sender tag, ignoring case: "secenek" for a letter
     * tile, "cevap1" or "cevap2" for a cell in answer row 1 or 2. A tile tap moves its letter into
     * a cell; a filled cell tap sends it back.
     */
    public void onLetterTapped(View view, int position, String sender, String value) {

        // Taps that arrive before the tiles and cells exist are ignored.
        if (letters.size() <= 0)
            return;

        if (answer1Cells.size() <= 0)
            return;

        if (hasAnswer2 && answer2Cells.size() <= 0)
            return;

        boolean anyAction = false;

        if (sender.equalsIgnoreCase("secenek")) {
            ItemInfo tempObject = letters.get(position);
            if (tempObject.locked)
                return;

            // Tiles already in use are ignored. anyAction makes the loop fill only the first free
            // unlocked cell of row 1, and row 2 is searched only when row 1 has none. With row 1
            // "ALI VEFA" and A and L placed, the next tile lands at index 2 and the locked space
            // at 3 is skipped.
            if (!tempObject.selected) {

                soundPlayer.playChoice(context);

                for (int x = 0; x < answer1Cells.size(); x++) {
                    ItemInfo tempAnswer = answer1Cells.get(x);

                    if (!tempAnswer.locked)
                        if (tempAnswer.title.equals(""))
                            if (!tempAnswer.selected) {
                                if (!anyAction) {
                                    anyAction = true;

                                    // Tile and cell point at each other through level, which the
                                    // removal branches use to undo the move.
                                    tempAnswer.title = tempObject.title;
                                    tempAnswer.level = position;
                                    tempAnswer.selected = true;

                                    tempObject.level = x;
                                    tempObject.selected = true;

                                    filledLetters++;
                                }
                            }

                }


                if (!anyAction)
                    if (hasAnswer2 && !anyAction)
                        for (int x = 0; x < answer2Cells.size(); x++) {
                            ItemInfo tempAnswer = answer2Cells.get(x);
                            if (!tempAnswer.locked)
                                if (tempAnswer.title.equals(""))
                                    if (!tempAnswer.selected) {
                                        if (!anyAction) {
                                            anyAction = true;

                                            tempAnswer.title = tempObject.title;
                                            tempAnswer.level = position;
                                            tempAnswer.selected = true;

                                            tempObject.level = x;
                                            tempObject.selected = true;

                                            filledLetters++;
                                        }

                                    }
                        }

                // Adapters are refreshed even when no free cell was found; then nothing changed
                // but the choice sound still played.
                letterAdapter.notifyDataSetChanged();
                answerAdapter1.notifyDataSetChanged();

                if (hasAnswer2)
                    answerAdapter2.notifyDataSetChanged();

                // Checking after every placement judges the answer as soon as the last free cell
                // is filled.
                if (filledLetters == totalLetters)
                    checkAnswer();
            }

        } else if (sender.equalsIgnoreCase("cevap1")) {

            ItemInfo tempAnswer = answer1Cells.get(position);
            if (tempAnswer.locked)
                return;


            if (!tempAnswer.selected)
                return;

            // The cell's level points back at its source tile; a negative value means no tile is
            // linked, so nothing is undone.
            int oldPosition = tempAnswer.level;
            if (oldPosition < 0)
                return;


            soundPlayer.playLetter(context);

            // The tile returns to the pool and the cell empties; the lower filledLetters lets
            // checkAnswer run again once the row is refilled.
            ItemInfo tempChoice = letters.get(oldPosition);

            tempChoice.selected = false;
            tempChoice.level = -1;

            tempAnswer.level = -1;
            tempAnswer.selected = false;
            tempAnswer.title = "";

            filledLetters--;

            letterAdapter.notifyDataSetChanged();
            answerAdapter1.notifyDataSetChanged();

        } else if (sender.equalsIgnoreCase("cevap2")) {

            // Mirrors the row 1 branch, using answer2Cells and refreshing answerAdapter2.
            ItemInfo tempAnswer = answer2Cells.get(position);
            if (tempAnswer.locked)
                return;

            if (!tempAnswer.selected)
                return;

            int oldPosition = tempAnswer.level;
            if (oldPosition < 0)
                return;


            soundPlayer.playLetter(context);

            ItemInfo tempChoice = letters.get(oldPosition);

            tempChoice.selected = false;
            tempChoice.level = -1;

            tempAnswer.level = -1;
            tempAnswer.selected = false;
            tempAnswer.title = "";

            filledLetters--;

            letterAdapter.notifyDataSetChanged();
            answerAdapter2.notifyDataSetChanged();
        }

    }


    /**
     * Passes the identifier and optional map to host.onResult; any exception is printed and
     * swallowed, so a failing host handler never reaches the caller.
     */
    public final void sendEvent(String identifier, HashMap<String, String> value) {
        try {
            host.onResult(identifier, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
