/*
 * Handles the splash screen's member registration reply. On stt 1 it reads the first data entry,
 * saves the member reference, code, app id and version id to preferences, stores 10 under
 * shAltinSayi and inserts the member into the local database; a positive insert result sets
 * storageReady. A failed insert or a status other than 1 shows a dialog whose button restarts the
 * splash screen, and the progress dialog closes at the end.
 */
package app.menu.listener;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;

import com.lorrirex.oyun.kimbusporcu.R;
import com.lorrirex.oyun.kimbusporcu.sayfa.SyfSplash;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReferenceDataCallback implements Response.Listener<String> {
    public final SyfSplash screen;
    public final SweetAlertDialog dialog;

    public ReferenceDataCallback(SyfSplash screen, SweetAlertDialog pDialog) {
        this.screen = screen;
        this.dialog = pDialog;
    }

    @Override // com.android.volley.Response.Listener
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            try {
                if (jsonObject.getInt("stt") == 1) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // Only index 0 is read, and an empty data array throws here into the inner
                    // catch before anything is saved.
                    String adi = jsonArray.getJSONObject(0).getString("adi");
                    String ref = jsonArray.getJSONObject(0).getString("ref");
                    String kod = jsonArray.getJSONObject(0).getString("kod");
                    String pId = jsonArray.getJSONObject(0).getString("pid");
                    String vId = jsonArray.getJSONObject(0).getString("vid");
                    String zmn = jsonArray.getJSONObject(0).getString("zmn");

                    // Preferences are written before the database insert, so they remain set even
                    // when the insert fails.
                    screen.prefs.putString(screen.context, screen.getString(R.string.shUyeReferans), ref);
                    screen.prefs.putString(screen.context, screen.getString(R.string.shUyeReferansKod), kod);
                    screen.prefs.putString(screen.context, screen.getString(R.string.shUygId), pId);
                    screen.prefs.putString(screen.context, screen.getString(R.string.shUygVID), vId);
                    screen.prefs.putInt(screen.context, screen.getString(R.string.shAltinSayi), 10);

                    // A result of 0 or less counts as a failed insert.
                    if (screen.questionDao.insertMember(adi, ref, kod, zmn) > 0) {
                        screen.storageReady = true;
                    } else {
                        screen.alertHelper.dismiss();
                        screen.alertHelper.createDialog(screen.context, screen.getString(R.string.msjOops), screen.getString(R.string.msjBiseylerTers), screen.getString(R.string.swtHata))
                                .setConfirmButton(screen.getString(R.string.btnTamam), new ReferenceRestartListener(this)).show();
                    }
                } else {
                    String msj = jsonObject.getString("msj");

                    screen.alertHelper.dismiss();
                    screen.alertHelper.createDialog(screen.context, screen.getString(R.string.msjUyari), msj, screen.getString(R.string.swtUyari))
                            .setConfirmButton(screen.getString(R.string.btnTamam), new ReferenceReloadListener(this)).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            // Neither catch shows a message, so a malformed reply only logs the error and closes
            // the progress dialog.
            e.printStackTrace();
        }
        this.dialog.dismiss();
    }
}
