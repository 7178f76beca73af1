/*
 * Parses the question list response. On status 1 it stores up to questionLimit questions that are
 * not yet in the database and queues one image download per stored question. It then either shows
 * a saving dialog and waits for the first image through checkImagesAndProceed, or shows a
 * no-questions alert when nothing new was stored. Any other status shows the server's message;
 * parse errors close the progress dialog with a toast. The owner's imageItems list is the shared
 * state: this class rebuilds it, and the owner's image methods read it.
 */
package app.game.dialogs;

import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.lorrirex.oyun.kimbusporcu.R;

import app.model.DownloadItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionsResponseListener implements Response.Listener<String> {
    public final QuestionFetchFragment owner;
    public final View view;

    public QuestionsResponseListener(QuestionFetchFragment owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObj = new JSONObject(response);
            try {
                int code = jsonObj.getInt("stt");
                if (code == 1) {
                    JSONArray arrBody = jsonObj.getJSONArray("data");

                    // Clearing first keeps items from an earlier response out of this download
                    // batch and out of the first-image check.
                    if (owner.imageItems.size() > 0) {
                        owner.imageItems.clear();
                    }

                    // QCount counts only successful inserts, so skipped duplicates and failed
                    // inserts do not use up the limit.
                    int QCount = 0;

                    for (int i = 0; i < arrBody.length(); i++) {
                        // Once the limit is reached, the loop keeps running but skips the
                        // remaining entries. For example, with questionLimit 10 and 25 new
                        // entries, entries 11 to 25 are ignored.
                        if (QCount < owner.questionLimit) {
                            long milliseconds = System.currentTimeMillis();

                            // Every field is read before the duplicate check, so one malformed
                            // entry aborts the whole response, even if that question is already
                            // stored.
                            int qSoruId = arrBody.getJSONObject(i).getInt("sorID");
                            int qDrcId = arrBody.getJSONObject(i).getInt("drcID");
                            int qCatId = arrBody.getJSONObject(i).getInt("katID");
                            int qTopId = arrBody.getJSONObject(i).getInt("takID");
                            int qUzn = arrBody.getJSONObject(i).getInt("sorUzn");

                            String qCatName = arrBody.getJSONObject(i).getString("katAdi");
                            String qTopName = arrBody.getJSONObject(i).getString("takAdi");
                            String qSoru = arrBody.getJSONObject(i).getString("sorSoru");
                            String qCvp = arrBody.getJSONObject(i).getString("sorCvp");
                            String qOptions = arrBody.getJSONObject(i).getString("sorScn");
                            String qIpc = arrBody.getJSONObject(i).getString("sorIpc");
                            String qResimUrl = arrBody.getJSONObject(i).getString("sorRsm");

                            // The check keys on the server's sorID, so a question already stored
                            // is neither inserted nor downloaded again.
                            if (!owner.questionDb.hasQuestionForSource(qSoruId)) {
                                // The file name is the time read at the top of this iteration and
                                // the sorID, e.g. "<millis>_<sorID>.jpg", so questions stored in
                                // the same millisecond get their own files.
                                String newImgName = milliseconds + "_" + qSoruId + ".jpg";

                                // The local image path stored here is the same directory and file
                                // name the DownloadItem below receives. checkImagesAndProceed
                                // therefore tests the file that this row points to.
                                long insertedId = owner.questionDb.insertQuestion(qSoruId, qDrcId, qCatId, qUzn, 0,
                                        owner.utils.getDifficultyName(qDrcId),
                                        qCatName,
                                        qSoru, qCvp, qOptions, qIpc,
                                        owner.utils.formatDate(0, 0, "en"),
                                        qResimUrl, owner.imageDir + "/" + newImgName, qTopId, qTopName);

                                // A non-positive id counts as a failed insert: it is not counted
                                // and gets no image queued.
                                if (insertedId > 0) {
                                    QCount += 1;
                                    // checkImagesAndProceed joins directory and fileName into
                                    // the file path.
                                    DownloadItem imgItem = new DownloadItem();
                                    imgItem.fileName = newImgName;
                                    imgItem.url = qResimUrl;
                                    imgItem.directory = owner.imageDir;
                                    imgItem.downloaded = false;
                                    owner.imageItems.add(imgItem);
                                }
                            }
                        }
                    }
                    // Downloads start before the dialog changes; saveImages would also skip an
                    // empty list on its own.
                    if (owner.imageItems.size() > 0) {
                        QuestionFetchFragment.saveImages(owner);
                    }
                    // Each QCount increment also added an image item, so QCount above 0 guarantees
                    // the non-empty list that checkImagesAndProceed needs.
                    if (QCount > 0) {
                        // The old progress dialog is replaced by a saving dialog, which
                        // loadContent closes when it hands off to the activity.
                        owner.dialogs.dismiss();
                        owner.dialogs.createProgressDialog(owner.context, owner.getString(R.string.msjBilgiKaydediliyor)).show();
                        QuestionFetchFragment.checkImagesAndProceed(owner, view);
                    } else {
                        // No new questions: the data was empty, every entry was already stored,
                        // every insert failed, or questionLimit was 0.
                        owner.dialogs.dismiss();
                        // OK does not close this alert; NoQuestionsDialogListener turns it into
                        // the no-questions warning.
                        owner.dialogs.createDialog(owner.context, owner.getString(R.string.msjTebrikler), owner.getString(R.string.msjSoruKalmadi), owner.getString(R.string.swtOnay))
                                .setConfirmButton(owner.getString(R.string.btnTamam), new NoQuestionsDialogListener(this))
                                .show();
                    }
                } else {
                    // For a non-success status, the server's msj text is shown, and OK only closes
                    // the alert.
                    String message = jsonObj.getString("msj");
                    owner.dialogs.dismiss();
                    owner.dialogs.createDialog(owner.context, owner.getString(R.string.msjUyari), message, owner.getString(R.string.swtUyari))
                            .setConfirmButton(owner.getString(R.string.btnTamam), new ResponseErrorCloseListener(this))
                            .show();
                }
            } catch (JSONException ex) {
                // A missing or mistyped field stops the loop here; questions inserted before it
                // stay and their images are not queued. The progress dialog closes with a toast.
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
