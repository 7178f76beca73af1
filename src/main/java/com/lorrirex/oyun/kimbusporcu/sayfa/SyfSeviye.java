/*
 * Levels activity. onCreate opens QuestionDao, reads the member's reference and app ids from
 * Prefs, builds the image folder path, and shows the count of questions with status 0. The check
 * button leads to checkAndLoadServerData, which tests the network and the server and then posts
 * the enabled category ids as a LevelRequestParams request on the shared Volley queue. The static
 * helpers take the activity as a parameter, and its public fields (levelRequest, photos,
 * imageLimit, openingFlag) hold the state they share with the listener classes.
 */
package com.lorrirex.oyun.kimbusporcu.sayfa;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import app.common.AlertHelper;
import app.common.AppUtils;
import app.common.FeedbackPlayer;
import app.common.ImageQueue;
import app.common.Prefs;
import app.common.VolleyQueue;
import app.database.QuestionDao;
import app.menu.listener.AlertCloseListener;
import app.menu.listener.AlertDismissListener;
import app.menu.listener.BackClickListener;
import app.menu.listener.DismissAndRunListener;
import app.menu.listener.LevelErrorListener;
import app.menu.listener.LevelFinishRunnable;
import app.menu.listener.LevelRequestParams;
import app.menu.listener.QuestionLoadListener;
import app.menu.listener.QuestionTimeCheckListener;
import app.model.CategoryItem;
import app.model.DownloadItem;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lorrirex.oyun.kimbusporcu.R;

import java.util.ArrayList;

/**
 * Levels screen. It shows how many stored questions are left to play and fetches new questions
 * for the categories that are on. openingFlag goes back to the home screen as "sonuc_seviye".
 */
public class SyfSeviye extends AppCompatActivity {

    public Context context = this;
    public Prefs prefs = new Prefs();
    public AppUtils appUtils = new AppUtils();
    public AlertHelper dialogFactory = new AlertHelper();
    public FeedbackPlayer soundPlayer = new FeedbackPlayer();

    /**
     * Created in onCreate and used both for the remaining-question count and for the category list
     * sent to the server.
     */
    public QuestionDao levelRepository;
    /**
     * Starts empty; saveImages hands this list as a whole to a new ImageQueue.
     */
    public ArrayList<DownloadItem> photos = new ArrayList<>();

    /**
     * The request last enqueued, or null before the first check. checkAndLoadServerData passes it
     * to scheduleDismiss before replacing it.
     */
    public StringRequest levelRequest;

    public TextView levelCountText;

    public String userReferral = "";
    public String appId = "";
    public String appVersionId = "";
    /**
     * Built once in onCreate as the storage path, a "/", and the txtGorselDizinAdi folder name, so
     * a storage path S and a folder G give S/G with no trailing slash.
     */
    public String imageDirPath = "";

    /* maximum number of new questions stored from one server response */
    public int imageLimit = 20;

    /* 1 once new questions were stored, so the home screen routes again */
    public int openingFlag = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_seviye);

        // Opened before the count is read below, which needs it.
        levelRepository = new QuestionDao(context);

        userReferral = prefs.getString(context, getString(R.string.shUyeReferans));
        appId = prefs.getString(context, getString(R.string.shUygId));
        appVersionId = prefs.getString(context, getString(R.string.shUygVID));
        imageDirPath = appUtils.getStoragePath(context) + "/" + getString(R.string.txtGorselDizinAdi);

        levelCountText = (TextView) findViewById(R.id.tvSeviyeKalanSoru);
        // The same getQuestionsByStatus(false, 0) call is repeated in refreshLevels, so the label
        // shown on open and after a load counts the same rows.
        levelCountText.setText(getString(R.string.txtSeviyeKalanSoru, levelRepository.getQuestionsByStatus(false, 0).size()));

        ImageView seviyeKapat = (ImageView) findViewById(R.id.ivSayfaKapat);
        seviyeKapat.setOnClickListener(new BackClickListener(this));

        Button seviyeKontrol = (Button) findViewById(R.id.btnSeviyeKontrol);
        // The button itself is handed to the listener along with the activity.
        seviyeKontrol.setOnClickListener(new QuestionTimeCheckListener(this, seviyeKontrol));
    }

    @Override
    public void onBackPressed() {
        // Back is routed to LevelFinishRunnable instead of super.onBackPressed, so the screen
        // closes through that one path.
        new LevelFinishRunnable(this).run();
    }

    /**
     * Called once new questions are stored: shows the new count and marks the result.
     */
    public void refreshLevels() {
        levelCountText.setText(getString(R.string.txtSeviyeKalanSoru, levelRepository.getQuestionsByStatus(false, 0).size()));
        // Stays 1 after the first call, because nothing in this class sets it back to 0.
        openingFlag = 1;
    }

    /**
     * Checks the network, then the server, and asks for the questions of the categories that are
     * on (ids joined by ";;") under a progress dialog.
     */
    public static void checkAndLoadServerData(SyfSeviye level) {
        // The network check comes first, so an offline device gets the no-internet message rather
        // than a failed server test.
        if (!level.appUtils.isNetworkAvailable(level.context)) {
            SweetAlertDialog alert = level.dialogFactory.createDialog(level.context, level.getString(R.string.msjBilgi), level.getString(R.string.msjInternetYok), level.getString(R.string.swtBilgi));
            alert.show();
            // The buttons are attached after show(). The cancel button gets AlertCloseListener and
            // the confirm button DismissAndRunListener, each given this screen.
            alert.setCancelButton(level.getString(R.string.btnKapat), new AlertCloseListener(level))
                    .setConfirmButton(level.getString(R.string.btnTamam), new DismissAndRunListener(level));
        } else if (!level.appUtils.isUrlReachable(level.getString(R.string.ayrUygUrl))) {
            // Reachability of ayrUygUrl is tested here before any request is built, and an
            // unreachable server ends the check with a single OK button.
            SweetAlertDialog alert = level.dialogFactory.createDialog(level.context, level.getString(R.string.msjUyari), level.getString(R.string.msjSunucuKapali), level.getString(R.string.swtHata));
            alert.show();
            alert.setConfirmButton(level.getString(R.string.btnTamam), new AlertDismissListener(level));
        } else {
            ArrayList<String> ids = new ArrayList<>();
            for (CategoryItem category : level.levelRepository.getCategories()) {
                // Only categories with stage above 0 are sent. For example, ids 3 (stage 2), 5
                // (stage 0) and 8 (stage 1) give the list 3, 8.
                if (category.stage > 0) {
                    ids.add(String.valueOf(category.id));
                }
            }
            // The example list becomes "3;;8". With no category on, the string is empty and is
            // still sent.
            String ktgLst = TextUtils.join(";;", ids);

            // The progress dialog is shown before the request is queued and stays up until a
            // listener deals with it.
            SweetAlertDialog dialog = level.dialogFactory.createProgressDialog(level.context, level.getString(R.string.msjSeviyeKontrolEdiliyor));
            dialog.show();
            // The previous request is handed over before it is replaced, as on the other screens.
            level.dialogFactory.scheduleDismiss(level.levelRequest);

            String url = level.getString(R.string.ayrUygUrl) + level.getString(R.string.mtdSoruListesi);
            // The same progress dialog goes to both the success and the error listener, so either
            // outcome has it in hand.
            level.levelRequest = new LevelRequestParams(level, Request.Method.POST, url, new QuestionLoadListener(level, dialog), new LevelErrorListener(level, dialog), ktgLst);
            // Volley runs the request off the main thread and calls the listeners back on the main
            // thread.
            VolleyQueue.getInstance(level.context).enqueue(level.levelRequest);
        }
    }

    /**
     * Starts writing the images listed in photos.
     */
    public static void saveImages(SyfSeviye level) {
        // Each call builds a new ImageQueue over the current photos list and starts it.
        new ImageQueue(level.context, level.photos).start();
    }
}
