/*
 * Parses the server's category list reply for the SyfKategori screen, builds a CategoryItem for
 * each entry and then triggers one render. A status field stt of 1 means success, and any other
 * value shows the server's msj text in a warning dialog. Each category's stage comes from the
 * local database, and a category not yet stored is inserted with stage 1 so later loads find it.
 * Parse failures show the no-connection toast, and the progress dialog passed in is closed after
 * either branch or a JSON failure.
 */
package app.menu.listener;

import cn.pedant.SweetAlert.SweetAlertDialog;

import app.model.CategoryItem;

import com.android.volley.Response;

import com.lorrirex.oyun.kimbusporcu.R;
import com.lorrirex.oyun.kimbusporcu.sayfa.SyfKategori;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryLoadCallback implements Response.Listener<String> {
    public final SyfKategori activity;
    public final SweetAlertDialog dialog;

    public CategoryLoadCallback(SyfKategori activity, SweetAlertDialog pDialog) {
        this.activity = activity;
        this.dialog = pDialog;
    }

    @Override // com.android.volley.Response.Listener
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            try {
                // Any stt other than 1, including 0, takes the message branch, and a missing stt
                // throws into the inner catch.
                if (jsonObject.getInt("stt") == 1) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        CategoryItem category = new CategoryItem();

                        // Every key is required. A missing key throws and ends the loop, so items
                        // added so far stay in the list, no refresh happens and a toast tells why.
                        int catId = jsonArray.getJSONObject(i).getInt("katID");
                        int katSay = jsonArray.getJSONObject(i).getInt("katSay");
                        String katAd = jsonArray.getJSONObject(i).getString("katAdi");
                        String katResim = jsonArray.getJSONObject(i).getString("katRsm");

                        // Seviye bilgisi yerel DB'den alınır, kayıt yoksa seviye 1 ile eklenir
                        int stage;
                        if(activity.database.hasCategory(catId)){
                            stage = activity.database.getCategoryStatus(catId);
                        } else {
                            stage = 1;
                            activity.database.insertCategory(catId, stage, katAd, "");
                        }

                        category.id = catId;
                        category.stage = stage;
                        category.name = katAd;
                        category.image = katResim;
                        category.count = katSay;

                        // Appended to the activity's existing list, which this callback never
                        // clears.
                        activity.kategoriler.add(category);
                    }
                    // Called once per response, after every entry has been added, not once per
                    // item.
                    SyfKategori.renderCategories(activity);

                } else {
                    String msj = jsonObject.getString("msj");

                    // Closes the factory's current dialog before the warning dialog is built and
                    // shown.
                    activity.dialogFactory.dismiss();
                    activity.dialogFactory.createDialog(activity.context, activity.getString(R.string.msjUyari), msj, activity.getString(R.string.swtUyari))
                            .setConfirmButton(activity.getString(R.string.btnTamam), new DismissClickListener(this)).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                activity.utils.showToast(activity.context, activity.getString(R.string.msjSunucuBaglantiYok), 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.utils.showToast(activity.context, activity.getString(R.string.msjSunucuBaglantiYok), 0);
        }
        // Runs after success, after the server-message branch and after either JSON failure, so
        // the progress dialog does not stay on screen in those cases.
        this.dialog.dismiss();
    }
}
