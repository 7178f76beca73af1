/*
 * Lists question categories and lets the user switch each one on or off. fetchCategories shows a
 * progress dialog. When the network and the server URL are reachable, it posts a CategoryRequest
 * through Volley, with callbacks that receive the loading dialog. Otherwise it reads categories
 * from QuestionDao and calls showCategories directly. showCategories binds the list to the
 * RecyclerView, or offers retry and close when the list is empty. An item click writes sorKatDurum
 * straight to tblSoruKategori. The static refreshCategories and renderCategories let other classes
 * rerun those two steps on an instance.
 */
package com.lorrirex.oyun.kimbusporcu.sayfa;

import androidx.appcompat.app.AppCompatActivity;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CategoryAdapter;
import app.callback.ItemClickListener;
import app.common.AlertHelper;
import app.common.AppUtils;
import app.common.FeedbackPlayer;
import app.common.Prefs;
import app.common.VolleyQueue;
import app.database.QuestionDao;
import app.database.SporcuDbHelper;
import app.menu.listener.CategoryLoadCallback;
import app.menu.listener.CategoryRequest;
import app.menu.listener.ConnectionErrorCallback;
import app.menu.listener.KategoriBackListener;
import app.model.CategoryItem;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.lorrirex.oyun.kimbusporcu.R;

import java.util.ArrayList;

public class SyfKategori extends AppCompatActivity {

    public QuestionDao database;
    public Context context = this;
    public AlertHelper dialogFactory = new AlertHelper();
    public AppUtils utils = new AppUtils();
    public Prefs prefs = new Prefs();
    public FeedbackPlayer soundPlayer = new FeedbackPlayer();

    /**
     * Starts empty. The offline branch of fetchCategories replaces it, and showCategories decides
     * from its size. The click listener indexes it by adapter position.
     */
    public ArrayList<CategoryItem> kategoriler = new ArrayList<>();

    public CategoryAdapter kategoriAdapter;
    public RecyclerView kategoriRecyclerView;

    public StringRequest kategoriRequest;

    /**
     * Re-read from Prefs at the start of each fetchCategories call.
     */
    public String uyeReferans = "";
    public String uygulamaId = "";
    public String uygulamaVid = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_kategori);

        database = new QuestionDao(context);

        kategoriRecyclerView = (RecyclerView) findViewById(R.id.rvKategoriList);
        kategoriRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        kategoriRecyclerView.setHasFixedSize(true);

        ImageView kategoriKapat = (ImageView) findViewById(R.id.ivSayfaKapat);
        kategoriKapat.setOnClickListener(new KategoriBackListener(this));

        // Runs at startup, so the list is loading as soon as the screen opens.
        fetchCategories();
    }

    @Override
    public void onBackPressed() {
        // Runs the activity's own back-press dispatcher
        getOnBackPressedDispatcher().onBackPressed();
    }

    public final void fetchCategories() {
        // The "loading" dialog is dismissed through the factory in both branches below before the
        // next step.
        dialogFactory.createProgressDialog(context, getString(R.string.msjBilgiYukleniyor)).show();
        uyeReferans = prefs.getString(context, getString(R.string.shUyeReferans));
        uygulamaId = prefs.getString(context, getString(R.string.shUygId));
        uygulamaVid = prefs.getString(context, getString(R.string.shUygVID));

        // Both the network state and the server URL must pass. If either fails, categories come
        // from the local database and no request is sent.
        if (utils.isNetworkAvailable(context) && utils.isUrlReachable(getString(R.string.ayrUygUrl))) {
            dialogFactory.dismiss();
            SweetAlertDialog dialogYukleniyor = dialogFactory.createProgressDialog(context, getString(R.string.msjBilgiKontrolEdiliyor));
            dialogYukleniyor.show();
            // An earlier pending request is handed to scheduleDismiss before a new one is queued,
            // which cancels it, and the dialog then showing, 30 s later.
            dialogFactory.scheduleDismiss(kategoriRequest);
            String url = getString(R.string.ayrUygUrl) + getString(R.string.mtdKategoriListesi);

            kategoriRequest = new CategoryRequest(
                    this,
                    Request.Method.POST,
                    url,
                    new CategoryLoadCallback(this, dialogYukleniyor),
                    new ConnectionErrorCallback(this, dialogYukleniyor));

            VolleyQueue.getInstance(context).enqueue(kategoriRequest);
        } else {
            dialogFactory.dismiss();
            kategoriler = database.getCategories();
            showCategories();
        }
    }

    /**
     * With data, it shows an info dialog and builds a fresh adapter on each call, wired to
     * kategoriClickListener. With an empty list, Retry calls fetchCategories again and can repeat
     * until data arrives, while Close goes through onBackPressed and leaves the screen.
     */
    public final void showCategories() {
        if (kategoriler.size() > 0) {
            dialogFactory.createDialog(context, getString(R.string.msjBilgi), getString(R.string.msjKategori),
                    getString(R.string.swtBilgi)).show();
            kategoriAdapter = new CategoryAdapter(context, kategoriler);
            kategoriAdapter.itemClickListener = kategoriClickListener;
            kategoriRecyclerView.setAdapter(kategoriAdapter);
        } else {
            final SweetAlertDialog dialogKategoriError = dialogFactory.createDialog(context, getString(R.string.msjUyari),
                    getString(R.string.msjBilgiAlinamadi), getString(R.string.swtHata));
            dialogKategoriError.setConfirmButton(getString(R.string.btnTekrarDene), new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismissWithAnimation();
                    fetchCategories();
                }
            }).setCancelButton(getString(R.string.btnKapat), new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismissWithAnimation();
                    onBackPressed();
                }
            }).show();
        }
    }

    /**
     * Flips the category between status 0 and 1: any stage above 0 becomes 0, otherwise 1 (stage 2
     * becomes 0, stage 0 becomes 1). Ids of 0 or below are not written. The in-memory stage and
     * the adapter change only after the write changes the row.
     */
    public ItemClickListener kategoriClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            CategoryItem kategoriItem = kategoriler.get(position);
            soundPlayer.playChoice(context);
            int kategoriDurum = (kategoriItem.stage > 0) ? 0 : 1;
            boolean islemTamam = false;
            int id = kategoriItem.id;
            // Opens its own SporcuDbHelper with the DAO's context instead of going through a
            // QuestionDao method.
            Context context = database.context;
            SQLiteOpenHelper dbSporcu = new SporcuDbHelper(context);
            SQLiteDatabase db = null;
            if (id > 0) {
                try {
                    db = dbSporcu.getWritableDatabase();
                    ContentValues kategoriValues = new ContentValues();
                    kategoriValues.put("sorKatDurum", kategoriDurum);
                    // update returns the number of rows changed, which is 0 when no row has this
                    // sorKatID. In that case the list is left untouched.
                    long result = db.update(
                            "tblSoruKategori",
                            kategoriValues,
                            "sorKatID = ?",
                            new String[]{String.valueOf(id)});
                    kategoriValues.clear();
                    if (result > 0) {
                        islemTamam = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    dbSporcu.close();
                    if (db != null) {
                        db.close();
                    }
                }
            }
            if (islemTamam) {
                // The adapter was built on this same list, so changing the item and notifying is
                // enough to redraw the row.
                kategoriler.get(position).stage = kategoriDurum;
                kategoriAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Static wrapper that reruns the whole fetch on the given activity.
     */
    public static void refreshCategories(SyfKategori kategori) {
        kategori.fetchCategories();
    }

    /**
     * Static wrapper that shows or rejects whatever is now in kategoriler.
     */
    public static void renderCategories(SyfKategori kategori) {
        kategori.showCategories();
    }
}
