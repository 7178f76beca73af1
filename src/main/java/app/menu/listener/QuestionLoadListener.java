/*
 * Volley success callback that turns a server reply into new locally stored questions for the
 * level screen. When stt is 1 it walks the data array and inserts each question not already stored
 * until imageLimit new ones are added. It queues an image download for each insert and then
 * refreshes the levels; any other stt shows the server's msj text instead. The progress dialog
 * passed in is dismissed whether or not the reply parses.
 */
package app.menu.listener;

import cn.pedant.SweetAlert.SweetAlertDialog;

import app.model.DownloadItem;

import com.android.volley.Response;

import com.lorrirex.oyun.kimbusporcu.R;
import com.lorrirex.oyun.kimbusporcu.sayfa.SyfSeviye;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionLoadListener implements Response.Listener<String> {

    public final SyfSeviye level;
    public final SweetAlertDialog dialog;

    public QuestionLoadListener(SyfSeviye level, SweetAlertDialog dialog) {
        this.level = level;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject obj_main = new JSONObject(response);
            try {
                // Any stt other than 1 goes to the warning branch; a missing stt key throws
                // JSONException, which is only logged.
                if (obj_main.getInt("stt") == 1) {
                    JSONArray quests = obj_main.getJSONArray("data");

                    // Clearing photos first means only images from this reply are saved, not
                    // leftovers from an earlier load.
                    if (level.photos.size() > 0) {
                        level.photos.clear();
                    }

                    int newQuests = 0;

                    for (int i = 0; i < quests.length(); i++) {
                        // newQuests counts only successful inserts, so with imageLimit 5 and seven
                        // new items the last two are skipped. Items already stored do not use up
                        // the limit.
                        if (newQuests < level.imageLimit) {
                            long sysTime = System.currentTimeMillis();
                            // A missing key in any item throws JSONException and ends the whole
                            // loop. Questions inserted before it stay stored, but no images are
                            // saved and the levels are not refreshed.
                            int questID = quests.getJSONObject(i).getInt("sorID");
                            int diffID = quests.getJSONObject(i).getInt("drcID");
                            int catID = quests.getJSONObject(i).getInt("katID");
                            int subID = quests.getJSONObject(i).getInt("takID");

                            int chars = quests.getJSONObject(i).getInt("sorUzn");
                            String catName = quests.getJSONObject(i).getString("katAdi");
                            String subName = quests.getJSONObject(i).getString("takAdi");
                            String quest = quests.getJSONObject(i).getString("sorSoru");
                            String ans = quests.getJSONObject(i).getString("sorCvp");
                            String scn = quests.getJSONObject(i).getString("sorScn");
                            String clue = quests.getJSONObject(i).getString("sorIpc");
                            String imgUrl = quests.getJSONObject(i).getString("sorRsm");

                            // hasQuestionForSource keeps a question already in the repository from
                            // being inserted again when the server resends it.
                            if (!level.levelRepository.hasQuestionForSource(questID)) {
                                // The name joins the current time and the question id, so sysTime
                                // 5000 and questID 42 give 5000_42.jpg.
                                String imgName = sysTime + "_" + questID + ".jpg";
                                String imgPath = level.imageDirPath + "/" + imgName;
                                long insertedId = level.levelRepository.insertQuestion(questID,diffID,catID,chars,
                                        0,
                                        level.appUtils.getDifficultyName(diffID),
                                        catName,quest,ans,scn,clue,level.appUtils.formatDate(0,0,"en"),
                                        imgUrl,
                                        imgPath,subID,subName);
                                // Only an id above 0 counts as an insert; otherwise no download is
                                // queued and the limit is not used.
                                if (insertedId > 0) {
                                    newQuests++;
                                    DownloadItem photo = new DownloadItem();
                                    photo.fileName = imgName;
                                    photo.url = imgUrl;
                                    photo.directory = level.imageDirPath;
                                    photo.downloaded = false;
                                    level.photos.add(photo);
                                }
                            }
                        }
                    }

                    if (level.photos.size() > 0) {
                        SyfSeviye.saveImages(level);
                    }

                    if (newQuests > 0) {
                        long sysTime = System.currentTimeMillis();
                        // The expression is evaluated left to right, so the long sum comes first:
                        // with sysTime 1000 the stored string is "181000", three minutes ahead.
                        level.prefs.putString(level.context,level.getString(R.string.shSoruKontrolZaman),sysTime + 180000L + "");
                        level.dialogFactory.dismiss();
                        level.refreshLevels();
                    } else {
                        level.dialogFactory.dismiss();
                        // When nothing new was stored, the msjSoruKalmadi message is shown, and
                        // its button is handled by ErrorAlertUpdater.
                        level.dialogFactory.createDialog(level.context, level.getString(R.string.msjTebrikler), level.getString(R.string.msjSoruKalmadi), level.getString(R.string.swtOnay))
                                .setConfirmButton(level.getString(R.string.btnTamam), new ErrorAlertUpdater(QuestionLoadListener.this)).show();
                    }

                } else {
                    // The server's msj text is shown as sent, in a warning dialog whose button
                    // uses AlertNoopDismissListener.
                    String msgTxt = obj_main.getString("msj");
                    level.dialogFactory.dismiss();
                    level.dialogFactory.createDialog(level.context, level.getString(R.string.msjUyari), msgTxt, level.getString(R.string.swtUyari))
                            .setConfirmButton(level.getString(R.string.btnTamam), new AlertNoopDismissListener(QuestionLoadListener.this)).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This runs after both catch blocks, so the dialog is closed even when the reply is not
        // valid JSON.
        dialog.dismiss();
    }
}
