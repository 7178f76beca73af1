/*
 * Parses the category list response from the server. On status 1 it stores each category that is
 * not yet in the local database, then calls the owner's loadContent again, which now finds
 * categories and moves on to questions. Any other status shows the server's message in a warning
 * alert. Parse failures close the progress dialog with a toast.
 */
package app.game.dialogs;

import android.view.View;

import com.android.volley.Response;
import com.lorrirex.oyun.kimbusporcu.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryResponseListener implements Response.Listener<String> {
    public final QuestionFetchFragment owner;
    public final View view;

    public CategoryResponseListener(QuestionFetchFragment owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObj = new JSONObject(response);
            try {
                int code = jsonObj.getInt("stt");
                // Only status 1 counts as success; any other value makes the handler expect a
                // "msj" text field instead.
                if (code == 1) {
                    JSONArray arrBody = jsonObj.getJSONArray("data");
                    for (int i = 0; i < arrBody.length(); i++) {
                        int catId = arrBody.getJSONObject(i).getInt("katID");
                        String catName = arrBody.getJSONObject(i).getString("katAdi");
                        // Only unknown katID values are inserted, so a repeated response does not
                        // add duplicate category rows.
                        if (!owner.questionDb.hasCategory(catId)) {
                            owner.questionDb.insertCategory(catId, 1, catName, "");
                        }
                    }
                    // If the data array was empty, loadContent still finds no categories and sends
                    // another category request.
                    owner.loadContent(view);
                } else {
                    String message = jsonObj.getString("msj");
                    // The progress dialog is closed before the warning appears. The warning's OK
                    // button only dismisses it, so no request is left pending.
                    owner.dialogs.dismiss();
                    owner.dialogs
                            .createDialog(owner.context, owner.getString(R.string.msjUyari),
                                    message,
                                    owner.getString(R.string.swtUyari))
                            .setConfirmButton(owner.getString(R.string.btnTamam), new ErrorDismissListener(this))
                            .show();
                }
            } catch (JSONException ex) {
                // A missing or mistyped field ends the handler here; categories inserted before it
                // stay, and the progress dialog closes with a toast.
                ex.printStackTrace();
                owner.utils.showToast(owner.context, owner.getString(R.string.msjSunucuBaglantiYok), 0);
                owner.dialogs.dismiss();
            }
        } catch (JSONException ex) {
            // Reached when the body is not a JSON object; the progress dialog closes with a toast.
            ex.printStackTrace();
            owner.utils.showToast(owner.context, owner.getString(R.string.msjSunucuBaglantiYok), 0);
            owner.dialogs.dismiss();
        }
    }
}
