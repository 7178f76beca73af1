/*
 * Builds SweetAlertDialog popups (typed message and progress) and closes them later. Each builder
 * stores its dialog in the shared field before returning it unshown and non-cancelable, so the
 * caller must show it and close it through dismiss or scheduleDismiss.
 */
package app.common;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.toolbox.StringRequest;
import com.lorrirex.oyun.kimbusporcu.R;

/**
 * Holds only the most recently built dialog. Each create method replaces it, so dismiss and
 * scheduleDismiss act on the latest one.
 */
public class AlertHelper {
    public SweetAlertDialog dialog;

    /**
     * Builds a non-cancelable dialog for the given type:
     * "hata", "uyari", "onay", "bilgi" or "altin"; any other type gives a plain dialog.
     * */
    public SweetAlertDialog createDialog(Context context,String title,String content,String type){
        // Only the five known types keep this true; the default branch clears it, and a
        // NORMAL_TYPE dialog is built below instead.
        boolean isValid=true;
        switch (type){
            case "hata":dialog = new SweetAlertDialog(context,SweetAlertDialog.ERROR_TYPE);break;
            case "uyari":dialog = new SweetAlertDialog(context,SweetAlertDialog.WARNING_TYPE);break;
            case "onay":dialog = new SweetAlertDialog(context,SweetAlertDialog.SUCCESS_TYPE);break;
            case "bilgi":dialog = new SweetAlertDialog(context,SweetAlertDialog.CUSTOM_IMAGE_TYPE);
                dialog.setCustomImage(R.mipmap.icon_128px_renkli_fikir);
                break;
            case "altin":dialog=new SweetAlertDialog(context,SweetAlertDialog.CUSTOM_IMAGE_TYPE);
                dialog.setCustomImage(R.mipmap.icon_512px_renkli_altin);
                break;
            default:isValid=false;break;
        }
        if(!isValid){
            dialog = new SweetAlertDialog(context,SweetAlertDialog.NORMAL_TYPE);
        }

        // An empty or null title or content is skipped, so the dialog keeps its own default text
        // there.
        if(!TextUtils.isEmpty(title))
            dialog.setTitleText(title);
        if(!TextUtils.isEmpty(content))
            dialog.setContentText(content+"\n");
        dialog.setCancelable(false);
        return dialog;
    }
    public void dismiss(){
        try{
            // If no dialog has been built yet, this null access throws and the exception is only
            // printed.
            if(dialog.isShowing()){
                dialog.cancel();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public SweetAlertDialog createProgressDialog(Context context,String content){
        dialog = new SweetAlertDialog(context,SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(context.getResources().getColor(R.color.colorAccent));
        // The title is always the wait string resource; only the content comes from the caller.
        dialog.setTitleText(context.getResources().getString(R.string.msjBekle));
        if(!TextUtils.isEmpty(content))
            dialog.setContentText(content+"\n");
        dialog.setCancelable(false);
        return dialog;
    }
    public void scheduleDismiss(StringRequest request){
        // Runs 30000 ms later on the calling thread's looper, and DismissTask reads the dialog
        // field only then, so it closes whichever dialog is current at that moment.
        new Handler().postDelayed(new DismissTask(this, request), 30000L);
    }
}
