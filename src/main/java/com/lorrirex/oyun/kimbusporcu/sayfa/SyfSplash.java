/*
 * Runs the app's launch screen. It shows the version, waits on two readiness flags, prepares the
 * local SQLite database, checks runtime permissions, and then either opens the main page or
 * performs first-run setup. initializeData is the central step: it polls every 300 ms until
 * dataReady is true, then, after the database and permission steps, branches on two stored
 * booleans, one marking the database as created and one marking setup as done. First-run setup
 * needs a connection and a reachable server and sends one POST request through a shared Volley
 * queue. ensureStorage then polls storageReady before creating an image directory and recording
 * setup as complete.
 */
package com.lorrirex.oyun.kimbusporcu.sayfa;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.database.SporcuDbHelper;
import app.database.QuestionDao;
import app.menu.listener.SplashErrorListener;
import app.menu.listener.SplashRequestParams;
import app.menu.listener.ReferenceDataCallback;
import app.menu.listener.CloseSplashListener;
import app.menu.listener.RestartSplashListener;
import app.menu.listener.FinishSplashListener;
import app.menu.listener.SplashReadyRunnable;
import app.common.AlertHelper;
import app.common.Prefs;
import app.common.AppUtils;
import app.common.VolleyQueue;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.lorrirex.oyun.kimbusporcu.R;

import java.util.ArrayList;
import java.util.List;

public class SyfSplash extends AppCompatActivity {
    public StringRequest request;
    /**
     * Gate for the database and permission steps in initializeData; this class only reads it and
     * never sets it, so the 300 ms polling loop keeps going until it becomes true.
     */
    public boolean dataReady = false;
    /**
     * Plays the same polling role for ensureStorage: while it is false, ensureStorage reschedules
     * itself every 300 ms and the setup directory is not created.
     */
    public boolean storageReady = false;
    /**
     * Counts back presses on this screen; it is never reset, so presses accumulate over the
     * activity's life.
     */
    public int backPressCount = 0;
    public int versionCode = 0;
    public String versionName = "";
    public String packageName = "";

    /**
     * Field initializer that refers to the activity itself, so every helper call below runs
     * against this activity.
     */
    public Context context = this;
    public AppUtils utils = new AppUtils();
    public Prefs prefs = new Prefs();
    public AlertHelper alertHelper = new AlertHelper();
    /**
     * Assigned in onCreate; its context is later handed to SporcuDbHelper, so initializeData
     * relies on onCreate having run first.
     */
    public QuestionDao questionDao;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because the framework rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        questionDao = new QuestionDao(context);

        // These are fixed values rather than ones read from the package manager; only versionName
        // reaches the screen.
        versionCode = 1;
        versionName = "1.0";
        packageName = "com.example.oyun.kimbusporcu";

        TextView tvSplashVersion = (TextView) findViewById(R.id.tvSplashVersion);
        tvSplashVersion.setText("v " + versionName);

        // Schedules the splash runnable two seconds later on the main looper, while initializeData
        // below starts polling straight away.
        new Handler().postDelayed(new SplashReadyRunnable(this), 2000L);

        initializeData();
    }

    @Override
    public void onBackPressed() {
        // Traced from zero: the first press shows the wait message and sets the count to 1. The
        // second shows the press-again message and sets it to 2. The third finishes the activity
        // and calls AppExit.exit.
        if (backPressCount > 1) {
            finish();
            AppExit.exit();
        } else {
            if (backPressCount == 1) {
                utils.showToast(context, getString(R.string.msjCikisTekrarTikla), 0);
            } else {
                utils.showToast(context, getString(R.string.msjBekle), 0);
            }

            backPressCount++;
        }

    }

    @Override
    public void onRestart() {
        super.onRestart();

        // Coming back to the stopped activity re-arms the two-second runnable and restarts the
        // flow, since an earlier pass may have ended at a dialog without navigating.
        new Handler().postDelayed(new SplashReadyRunnable(this), 2000L);

        initializeData();
    }

    /**
     * The database step always runs before the permission check, so a missing permission still
     * leaves the database prepared. When the permission check returns false the method stops, and
     * it resumes only through onRequestPermissionsResult.
     */
    public final void initializeData() {
        if (!dataReady) {
            // Retry until the splash timer marks the data as ready
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initializeData();
                }
            }, 300);
        } else {
            // On first launch this flag is false, so the helper's onCreate is called and true is
            // stored; on later passes onUpgrade is called instead.
            boolean durumVeritabani = prefs.getBoolean(context, getString(R.string.shVeritabani));
            SQLiteDatabase database = null;
            if (durumVeritabani) {
                SporcuDbHelper databaseHelper = new SporcuDbHelper(questionDao.context);
                try {
                    database = databaseHelper.getWritableDatabase();
                    // Called directly with fixed versions 0 and 1, not in response to a schema
                    // version change, so it runs on every pass once the database flag is set.
                    databaseHelper.onUpgrade(database, 0, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    databaseHelper.close();
                    database.close();
                }
            } else {
                SporcuDbHelper databaseHelper = new SporcuDbHelper(questionDao.context);
                try {
                    database = databaseHelper.getWritableDatabase();
                    databaseHelper.onCreate(database);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    databaseHelper.close();
                    database.close();
                }
                // Stored after the finally block, so the flag is set even when creation threw and
                // the exception was only printed.
                prefs.putBoolean(context, getString(R.string.shVeritabani), true);
            }

            // Returns false after showing a blocking dialog when any of the six permissions is
            // missing; nothing below runs in that case.
            if (ensurePermissions()) {
                final boolean durumKurulum = prefs.getBoolean(context, getString(R.string.shKurulum));
                // Once setup has been recorded, later launches skip the network checks entirely
                // and go straight to the main page.
                if (durumKurulum) {
                    navigate("ana");
                } else {
                    final boolean durumInternet = utils.isNetworkAvailable(context);
                    if (durumInternet) {
                        // Checked only when a connection exists; the server base URL and the
                        // method path below both come from string resources.
                        final boolean durumServer = utils.isUrlReachable(getString(R.string.ayrUygUrl));
                        if (durumServer) {
                            final SweetAlertDialog dialog = alertHelper.createProgressDialog(context, getString(R.string.msjBilgiKontrolEdiliyor));
                            dialog.show();

                            String getDeviceRegistrationURL = getString(R.string.ayrUygUrl) + getString(R.string.mtdUyeReferansAl);

                            // POST request to the base URL plus the method path; the response
                            // callback and the error listener both receive this activity and the
                            // progress dialog shown above.
                            request = new SplashRequestParams(this, Request.Method.POST,
                                    getDeviceRegistrationURL,
                                    new ReferenceDataCallback(this, dialog),
                                    new SplashErrorListener(this, dialog)
                            );

                            VolleyQueue.getInstance(context).enqueue(request);

                            // Called right after enqueueing rather than from the response, so the
                            // storage step starts polling while the request is still in flight.
                            ensureStorage();
                        } else {
                            // With the server unreachable, the dialog's only button is the confirm
                            // one, wired to FinishSplashListener.
                            SweetAlertDialog dialog = alertHelper.createDialog(context, getString(R.string.msjUyari), getString(R.string.msjSunucuKapali), getString(R.string.swtHata));
                            dialog.show();
                            dialog.setConfirmButton(getString(R.string.btnTamam), new FinishSplashListener(this));
                        }
                    } else {
                        SweetAlertDialog dialog = alertHelper.createDialog(context, getString(R.string.msjBilgi), getString(R.string.msjInternetYok), getString(R.string.swtBilgi));
                        dialog.show();
                        // Without a connection the dialog offers two exits: Close goes to
                        // CloseSplashListener and OK goes to RestartSplashListener.
                        dialog.setCancelButton(getString(R.string.btnKapat), new CloseSplashListener(this));
                        dialog.setConfirmButton(getString(R.string.btnTamam), new RestartSplashListener(this));
                    }
                }
            }
        }
    }

    public final void ensureStorage() {
        if (storageReady) {
            // The directory name comes from a string resource; success here is the only place this
            // class marks setup as complete.
            boolean durum = utils.createDirectory(context, getString(R.string.txtGorselDizinAdi));
            if (durum) {
                prefs.putBoolean(context, getString(R.string.shKurulum), true);
                navigate("ana");
            } else {
                alertHelper.createDialog(context, getString(R.string.msjUyari), getString(R.string.msjDizinOlusturulamadi), getString(R.string.swtHata))
                        .setCancelButton(getString(R.string.btnKapat), new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                                finish();
                            }
                        })
                        .setConfirmButton(getString(R.string.btnTekrarDene), new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                                finish();
                                startActivity(getIntent());
                            }
                        }).show();
            }
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ensureStorage();
                }
            }, 300L);
        }
    }

    /**
     * Only the value "ana" has an effect; any other string returns without navigating. Calling
     * finish after startActivity removes the splash from the back stack.
     */
    public final void navigate(String selection) {
        if (selection.equals("ana")) {
            startActivity(new Intent(context, SyfAnasayfa.class));
            finish();
        }
    }

    public final boolean ensurePermissions() {
        // Counts missing permissions instead of listing them; the retry handler rebuilds the list,
        // so only permissions still missing at tap time are requested.
        int eksikIzinSayisi = 0;

        int writeStoragePermission = ContextCompat.checkSelfPermission(SyfSplash.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (writeStoragePermission != PackageManager.PERMISSION_GRANTED) {
            eksikIzinSayisi++;
        }

        int readStoragePermission = ContextCompat.checkSelfPermission(SyfSplash.this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (readStoragePermission != PackageManager.PERMISSION_GRANTED) {
            eksikIzinSayisi++;
        }

        int internetPermission = ContextCompat.checkSelfPermission(SyfSplash.this, Manifest.permission.INTERNET);
        if (internetPermission != PackageManager.PERMISSION_GRANTED) {
            eksikIzinSayisi++;
        }

        int networkStatePermission = ContextCompat.checkSelfPermission(SyfSplash.this, Manifest.permission.ACCESS_NETWORK_STATE);
        if (networkStatePermission != PackageManager.PERMISSION_GRANTED) {
            eksikIzinSayisi++;
        }

        int wifiStatePermission = ContextCompat.checkSelfPermission(SyfSplash.this, Manifest.permission.ACCESS_WIFI_STATE);
        if (wifiStatePermission != PackageManager.PERMISSION_GRANTED) {
            eksikIzinSayisi++;
        }

        int vibratePermission = ContextCompat.checkSelfPermission(SyfSplash.this, Manifest.permission.VIBRATE);
        if (vibratePermission != PackageManager.PERMISSION_GRANTED) {
            eksikIzinSayisi++;
        }

        if (eksikIzinSayisi > 0) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            // Not cancelable, so the back key cannot dismiss it and the user must pick Close or
            // OK.
            alertDialog.setCancelable(false);
            alertDialog.setTitle(getString(R.string.msjUyari));
            String message = getResources().getString(R.string.msjIzin);
            alertDialog.setMessage(message);

            String closeApp = getResources().getString(R.string.btnKapat);
            // Finishes this activity without relaunching it, as the Close button says.
            DialogInterface.OnClickListener dialogClickListenerClose = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                    finish();
                }
            };
            alertDialog.setNegativeButton(closeApp, dialogClickListenerClose);

            String tryAgain = getResources().getString(R.string.btnTamam);
            DialogInterface.OnClickListener dialogClickListenerTryAgain = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                    String[] permissions = new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.INTERNET,
                            Manifest.permission.ACCESS_NETWORK_STATE,
                            Manifest.permission.ACCESS_WIFI_STATE,
                            Manifest.permission.VIBRATE
                    };

                    List<String> listPermissionsNeeded = new ArrayList<>();

                    for (String p : permissions) {
                        int result = ContextCompat.checkSelfPermission(SyfSplash.this, p);
                        if (result != PackageManager.PERMISSION_GRANTED) {
                            listPermissionsNeeded.add(p);
                        }
                    }

                    // Skips an empty request, for example when all six were granted between the
                    // dialog appearing and the tap.
                    if (!listPermissionsNeeded.isEmpty()) {
                        // 1906 is the request code matched in onRequestPermissionsResult, so the
                        // two values must stay equal.
                        ActivityCompat.requestPermissions(SyfSplash.this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1906);
                    }
                }
            };
            alertDialog.setPositiveButton(tryAgain, dialogClickListenerTryAgain);

            AlertDialog dialog = alertDialog.create();
            dialog.show();

            return false;
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1906: {
                // Only the first result is checked. Example: WRITE and READ are requested in that
                // order and only WRITE is granted. grantResults[0] shows granted, so
                // initializeData runs, its own check still finds READ missing, and the dialog
                // appears again.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    initializeData();
                } else {
                    // A denial re-shows the dialog rather than stopping, and its return value is
                    // ignored here.
                    ensurePermissions();
                }
            }
        }
    }
}
