/*
 * Makes sure local categories and questions exist before play. After a start-up delay it reads the
 * local categories and fetches them from the server when none are stored. It then either hands off
 * to the activity when questions are waiting, or requests new ones and waits until the first image
 * file exists. Requests go through CategoryRequest and QuestionListRequest, whose listeners write
 * to questionDb and call back into loadContent. The public fields are shared with those helper
 * classes, so initialize must build them before any listener runs, and results leave the fragment
 * only as action strings sent to the host's ResultCallback.
 */
package app.game.dialogs;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import app.callback.ResultCallback;
import app.common.AlertHelper;
import app.common.AppUtils;
import app.common.FeedbackPlayer;
import app.common.ImageQueue;
import app.common.PlayerReleaseListenerTwo;
import app.common.Prefs;
import app.common.VolleyQueue;
import app.database.QuestionDao;
import app.model.CategoryItem;
import app.model.Level;
import app.model.DownloadItem;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import com.lorrirex.oyun.kimbusporcu.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class QuestionFetchFragment extends Fragment {

    /**
     * This class never assigns the context. Whatever sets ready must set it first, because
     * initialize, the alerts and every request read it.
     */
    public Context context;
    /**
     * Holds the hosting activity, cast in onCreateView. A host that does not implement
     * ResultCallback throws a ClassCastException there.
     */
    public ResultCallback serviceClient;
    /**
     * Created only in initialize's ready branch. loadContent and both response listeners use it,
     * so they must not run before that branch.
     */
    public QuestionDao questionDb;
    public AppUtils utils = new AppUtils();
    public AlertHelper dialogs = new AlertHelper();
    public Prefs storage = new Prefs();
    public FeedbackPlayer soundPlayer = new FeedbackPlayer();
    /**
     * Holds the last enqueued request. It is null until the first request, and scheduleDismiss
     * receives the old value before each replacement.
     */
    public StringRequest currentRequest;
    /**
     * Null until initialize creates it; loadContent replaces it with each database read.
     */
    public ArrayList<Level> questions;
    /**
     * Refilled from questionDb on every loadContent call. loadQuestions builds the ktgLst field
     * from it.
     */
    public ArrayList<CategoryItem> categories;
    /**
     * QuestionsResponseListener rebuilds this list per response, and saveImages and
     * checkImagesAndProceed read it. Each entry matches one question that was actually inserted.
     */
    public ArrayList<DownloadItem> imageItems;
    /**
     * This and the next three values start empty and are filled in initialize. Both request
     * classes send them as form fields on every call.
     */
    public String userRef = "";
    /**
     * Built as the storage root plus "/" plus the image folder name. Every DownloadItem directory
     * and every stored image path starts with it.
     */
    public String imageDir = "";
    public String appId = "";
    public String versionId = "";

    /* maximum number of new questions stored from one server response */
    public int questionLimit = 0;

    /* initialization waits until this is set */
    public boolean ready = false;

    /**
     * Starts one ImageQueue over the whole current list of pending images. An empty list starts
     * nothing.
     */
    public static void saveImages(QuestionFetchFragment owner) {
        int imgCount = owner.imageItems.size();

        if (imgCount > 0) {

            ImageQueue imgQueue = new ImageQueue(owner.context, owner.imageItems);
            imgQueue.start();
        }
    }

    /**
     * Precondition: imageItems is non-empty. The checked path is directory + "/" + fileName of the
     * first entry, e.g. imageDir + "/<millis>_<sorID>.jpg".
     */
    public static void checkImagesAndProceed(QuestionFetchFragment owner, View view) {
        // Only the first item's file is tested; the other images are not waited for.
        String chkPath = owner.imageItems.get(0).directory + "/" + owner.imageItems.get(0).fileName;

        boolean chkImg;

        if (!TextUtils.isEmpty(chkPath)) {
            File file = new File(chkPath);
            if (file.exists()) {
                chkImg = true;
            } else {
                chkImg = false;
            }
        } else {
            chkImg = false;
        }

        // When the file is missing, an ImageCheckRunnable calls this method again 5000 ms later.
        // Polling repeats until the file appears, with no limit on attempts.
        if (!chkImg) {

            /* check again later until the first image has been written */
            Runnable runnable = new ImageCheckRunnable(owner, view);
            // The no-argument Handler posts to the calling thread's Looper, the main thread on
            // which these callbacks run.
            Handler myHandler = new Handler();
            myHandler.postDelayed(runnable, 5000L);
        } else {

            // Calling loadContent again reads the newly inserted questions from the database and
            // decides the hand-off from them.
            owner.loadContent(view);
        }
    }

    /**
     * Forwards only the action name to the hosting activity; the data map is not passed on. Any
     * exception thrown by the callback is printed and swallowed, so callers never see it.
     */
    public static void sendAction(QuestionFetchFragment owner, String action, HashMap<String, String> data) {
        try {
            owner.serviceClient.onResult(action, null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is passed through initialize to every later step. The buttons and
        // listeners all use this same root.
        View view = inflater.inflate(R.layout.fragment_soru_getir, container, false);
        serviceClient = (ResultCallback) getActivity();
        initialize(view);
        return view;
    }

    public final void initialize(View view) {
        // Until ready is true, this method reposts itself every 200 ms with the same view, so none
        // of the shared state below exists yet.
        if (!ready) {
            /* delay process till the fragment is ready */
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    initialize(view);
                }
            };
            Handler myHandler = new Handler();
            myHandler.postDelayed(runnable, 200L);
        } else {
            /* initialize class level objects */
            this.questionDb = new QuestionDao(context);
            this.questions = new ArrayList<>();
            this.categories = new ArrayList<>();
            this.imageItems = new ArrayList<>();

            /* values saved in preferences */
            this.userRef = storage.getString(this.context, getString(R.string.shUyeReferans));
            this.appId = storage.getString(this.context, getString(R.string.shUygId));
            this.versionId = storage.getString(this.context, getString(R.string.shUygVID));

            /* create directory for writing images */
            utils.createDirectory(this.context, getString(R.string.txtGorselDizinAdi));
            // The directory is created first; imageDir then joins the storage root and the same
            // folder name, e.g. root + "/" + folder.
            String sdCard = utils.getStoragePath(this.context);
            this.imageDir = (sdCard + "/" + getString(R.string.txtGorselDizinAdi));

            // This progress dialog stays up through the delay and the network calls. Later steps
            // close it through dialogs.dismiss before showing their own alerts or handing off.
            dialogs.createProgressDialog(context, getString(R.string.msjSeviyeKontrolEdiliyor)).show();

            Button btnSrCntr = view.findViewById(R.id.btnFrgSoruGetirSoruKontrol);
            btnSrCntr.setOnClickListener(new QuestionCheckClickListener(this, btnSrCntr, view));

            /* vibration and sound feedback, then load the content */
            Runnable runnable2 = new Runnable() {
                @Override
                public void run() {
                    // Vibration runs when it is enabled and ringerMode is above 0; the sound plays
                    // when sound is enabled and ringerMode is at least 2. For example, a
                    // ringerMode of 1 gives vibration without sound.
                    soundPlayer.readRingerMode(context);
                    if (!soundPlayer.isVibrationOff(context)) {
                        if (soundPlayer.ringerMode > 0) {
                            soundPlayer.vibrateWrong(context);
                        }
                    }
                    if (!soundPlayer.isSoundOff(context)) {
                        if (soundPlayer.ringerMode >= 2) {
                            MediaPlayer mp = MediaPlayer.create(context, R.raw.ses_seviye_bitti);
                            // The player is not released here; its completion listener is built on
                            // soundPlayer.
                            mp.setOnCompletionListener(new PlayerReleaseListenerTwo(soundPlayer));
                            mp.start();
                        }
                    }
                    // loadContent first runs 2000 ms after initialize reaches its ready branch,
                    // after the feedback has started.
                    loadContent(view);
                }
            };
            Handler myHandler2 = new Handler();
            myHandler2.postDelayed(runnable2, 2000L);
        }
    }

    /**
     * Chooses the next step from local data. With no categories it checks the network and server,
     * then fetches categories. With categories it either hands off waiting questions to the
     * activity or asks for more. The response listeners call it again after each server step.
     */
    public final void loadContent(View view) {
        categories = questionDb.getCategories();

        int catCount = categories.size();

        if (catCount == 0) {
            // Offline with no categories: Close sends cikisYap and OK sends gitSoruGetir to the
            // activity.
            if (!utils.isNetworkAvailable(context)) {
                dialogs.dismiss();
                SweetAlertDialog alert = dialogs.createDialog(context, getString(R.string.msjBilgi), getString(R.string.msjInternetYok), getString(R.string.swtBilgi));
                alert.show();
                // The buttons are attached after show(), and each listener dismisses the alert
                // before sending its action.
                alert.setCancelButton(getString(R.string.btnKapat), new LogoutCancelListener(this))
                        .setConfirmButton(getString(R.string.btnTamam), new QuestionRetryListener(this));
            } else if (!utils.isUrlReachable(getString(R.string.ayrUygUrl))) {
                dialogs.dismiss();
                SweetAlertDialog alert = dialogs.createDialog(context, getString(R.string.msjUyari), getString(R.string.msjSunucuKapali), getString(R.string.swtHata));
                alert.show();
                alert.setConfirmButton(getString(R.string.btnTamam), new LogoutConfirmListener(this));
            } else {
                /* get categories from server */
                dialogs.scheduleDismiss(currentRequest);

                // The URL is the base server address followed by the category method path.
                String url = getString(R.string.ayrUygUrl) + getString(R.string.mtdKategoriListesi);
                currentRequest = new CategoryRequest(this, Request.Method.POST, url,
                        new CategoryResponseListener(this, view),
                        new CategoryErrorListener(this));
                // CategoryResponseListener stores the returned categories and then calls
                // loadContent again with this same view.
                VolleyQueue.getInstance(this.context).enqueue(currentRequest);
            }
        } else {

            /* load questions */

            int qCount;

            if (questions.size() > 0) {
                questions.clear();
            }

            questions = questionDb.getQuestions();

            qCount = questions.size();

            // questionLimit caps how many new questions one response may store: 10 when the
            // database holds no questions, 20 otherwise. For example, a first run with an empty
            // table accepts at most 10 from the server.
            if (qCount == 0) {
                this.questionLimit = 10;
                qCount = 0;
            } else {
                this.questionLimit = 20;
                if (questions.size() > 0) {
                    questions.clear();
                }
                // With questions stored, only the rows returned by getQuestionsByStatus(false, 0)
                // count. qCount becomes their number and decides the branch below.
                questions = questionDb.getQuestionsByStatus(false, 0);
                qCount = questions.size();
            }

            /* questions left locally are played, otherwise new ones are fetched */
            if (qCount > 0) {

                dialogs.dismiss();

                /* store the time of the next question check */
                long refreshTime = System.currentTimeMillis() + 180000L;
                storage.putString(this.context, getString(R.string.shSoruKontrolZaman), refreshTime + "");

                try {
                    // siradakiSoru hands control to the hosting activity; exceptions from it are
                    // printed and ignored.
                    serviceClient.onResult("siradakiSoru", null);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {

                // No usable local questions, so new ones are requested using the questionLimit set
                // above.
                loadQuestions(view);

            }
        }
    }

    /**
     * Requests new questions for categories whose stage is above zero, after the connectivity and
     * server checks. Each failure closes the progress dialog and shows an alert.
     */
    public final void loadQuestions(View view) {
        if (utils.isNetworkAvailable(context)) {
            // With the server unreachable, OK only closes the alert, unlike loadContent's version,
            // which sends cikisYap.
            if (!utils.isUrlReachable(getString(R.string.ayrUygUrl))) {
                dialogs.dismiss();
                SweetAlertDialog alert = dialogs.createDialog(context, getString(R.string.msjUyari), getString(R.string.msjSunucuKapali), getString(R.string.swtHata));
                alert.show();
                alert.setConfirmButton(getString(R.string.btnTamam), new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                            }
                        });
            } else {

                /* categories with a stage above zero, separated by ";;" */
                String ktgLst = "";

                // For example, ids 3 (stage 1), 5 (stage 0) and 7 (stage 2) give "3;;7". If no
                // category qualifies, an empty string is sent.
                if (categories.size() > 0) {
                    for (int i = 0; i < categories.size(); i++) {
                        if (categories.get(i).stage > 0) {
                            if (!ktgLst.isEmpty()) {
                                ktgLst += ";;";
                            }
                            ktgLst += categories.get(i).id;
                        }
                    }
                }

                /* get questions from server */
                dialogs.scheduleDismiss(currentRequest);

                String url = getString(R.string.ayrUygUrl) + getString(R.string.mtdSoruListesi);
                // QuestionsResponseListener stores up to questionLimit new questions and starts
                // the first-image check that leads back to loadContent.
                currentRequest = new QuestionListRequest(this, Request.Method.POST, url, new QuestionsResponseListener(this, view), new QuestionsErrorListener(this), ktgLst);
                VolleyQueue.getInstance(this.context).enqueue(currentRequest);
            }
        } else {

            // Offline: Close only closes the alert, while OK closes it and sends gitSoruGetir to
            // the activity.
            dialogs.dismiss();
            SweetAlertDialog alert = dialogs.createDialog(context, getString(R.string.msjBilgi), getString(R.string.msjInternetYok), getString(R.string.swtBilgi));
            alert.show();
            alert.setCancelButton(getString(R.string.btnKapat), new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                        }
                    })
                    .setConfirmButton(getString(R.string.btnTamam), new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                            sendAction(QuestionFetchFragment.this, "gitSoruGetir", null);
                        }
                    });
        }
    }
}
