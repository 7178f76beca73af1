/*
 * Gives an Android app a set of helpers: network and URL reachability checks, centred toasts, an
 * external storage folder, formatted timestamps, briefly disabled views and difficulty names. The
 * methods share no state, and most catch their own failures, returning false or an empty string,
 * or doing nothing, instead of throwing. Each reachability connect attempt waits at most ten
 * seconds and blocks the calling thread.
 */
package app.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

public class AppUtils {
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // A network that is still connecting counts as available; no active network, or no
            // connectivity service, gives false.
            return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
        }
        return false;
    }

    public void showToast(Context context, String message, Integer duration) {
        if (TextUtils.isEmpty(message)) message = "";
        // Any positive duration becomes 1 (Toast.LENGTH_LONG) and zero or negative becomes 0
        // (Toast.LENGTH_SHORT), so a millisecond value is never used as such.
        if(duration <= 0) duration = 0;
        else duration = 1;
        Toast toast = Toast.makeText(context, message, duration);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }
    public boolean createDirectory(Context context,String dirName){
        try{
            String path;
            // Before Android 10 the folder goes under the shared external storage root; from
            // Android 10 on it goes under the app-specific external files directory, as in
            // getStoragePath.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
                path = Environment.getExternalStorageDirectory().getPath();
            else
                path = context.getExternalFilesDir(null).getPath();
            File dir=new File(path +"/"+ dirName);
            if(dir.exists())
                return true;
            if(dir.mkdir())
                return true;
            // mkdir creates only the last path element, while mkdirs also creates missing parents,
            // so a dirName such as "a/b" can still succeed here.
            if(dir.mkdirs())
                return true;
            return false;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }
    public String getStoragePath(Context context){
        // Stays empty if the storage lookup throws, so callers get "" and never null.
        String path = "";
        try{
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
                path = Environment.getExternalStorageDirectory().getPath();
            else
                path = context.getExternalFilesDir(null).getPath();
        }catch (Exception e){
            e.printStackTrace();
        }
        return path;
    }

    public String formatDate(int addDays,int addHours,String langCode){
        String result = "";
        try{
            String pattern = "yyyy-MM-dd HH:mm:ss";
            Calendar calendar = Calendar.getInstance();
            Locale loc = new Locale(java.util.Locale.getDefault().getLanguage(),java.util.Locale.getDefault().getCountry());
            // Matching ignores case; any other langCode, "en" included, keeps the yyyy-MM-dd
            // pattern.
            if(langCode.equalsIgnoreCase("tr"))
                pattern = "dd.MM.yyyy HH:mm:ss";
            else if(langCode.equalsIgnoreCase("tr2"))
                pattern = "dd-MM-yyyy HH:mm:ss";
            else if(langCode.equalsIgnoreCase("en2"))
                pattern = "yyyy.MM.dd HH:mm:ss";
            SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, loc);
            Date value;
            // When addDays and addHours are both 0, the current time is formatted.
            if(addDays == 0 && addHours == 0){
                value = new Date();
            }else{
                calendar.setTime(new Date());
                // Days are added before hours and each carries into larger fields; for example,
                // addDays 1 and addHours -3 gives the same clock time tomorrow minus three hours.
                calendar.add(Calendar.DAY_OF_MONTH, addDays);
                calendar.add(Calendar.HOUR_OF_DAY, addHours);
                value = calendar.getTime();
            }
            result = dateFormat.format(value);
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    public void disableButtonTemporarily(Button button, int milis) {
        try {
            button.setEnabled(false);
            // new Handler() binds to the calling thread's looper, so this must run on a thread
            // that has one, normally the main thread, where the button is re-enabled after milis
            // ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    button.setEnabled(true);
                }
            }, milis);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void disableViewTemporarily(View view, int milis) {
        try {
            // A delay of 0 disables the view with no re-enable scheduled, so it stays disabled
            // until other code enables it.
            if(milis == 0)
                view.setEnabled(false);
            else {
                view.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setEnabled(true);
                    }
                }, milis);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isUrlReachable(String urlString) {
        // The first five characters decide the scheme, compared without regard to case.
        if (urlString.substring(0, 5).equalsIgnoreCase("https")) {
            boolean isReachable = false;
            // Lifts the calling thread's StrictMode limits so the blocking connection is allowed
            // even on the main thread; the relaxed policy stays in place after this returns.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            HttpsURLConnection connection = null;
            try {
                URL url = new URL(urlString);
                connection = (HttpsURLConnection) url.openConnection();
                connection.setConnectTimeout(10 * 1000); // 10 secs.
                int responseCode = connection.getResponseCode();
                // Only a 200 response counts; any other status, a timeout or an IOException leaves
                // this false.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    isReachable = true;
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            // fall back to plain http
            if (!isReachable) {
                String s = "http" + urlString.substring(5, urlString.length());
                return checkUrlReachable(s);
            }
            return isReachable;
        } else {
            return checkUrlReachable(urlString);
        }
    }

    /**
     * Makes one attempt at the given URL with no scheme fallback; a MalformedURLException is
     * caught as an IOException and gives false.
     */
    public final boolean checkUrlReachable(String urlString) {
        boolean isReachable = false;
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        HttpURLConnection connection = null;
        try {
            URL url = new URL(urlString);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(10 * 1000); // 10 secs.
            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                isReachable = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return isReachable;
    }

    public String getDifficultyName(int difficulty) {
        // Any value outside 1 to 5 returns the literal string "Null", never null.
        String name = "Null";
        switch (difficulty) {
            case 1:
                name = "Çok Kolay";
                break;
            case 2:
                name = "Kolay";
                break;
            case 3:
                name = "Orta";
                break;
            case 4:
                name = "Zor";
                break;
            case 5:
                name = "Çok Zor";
                break;
        }
        return name;
    }
}
