package app.common;

import com.android.volley.toolbox.StringRequest;

/**
 * Posted by AlertHelper.scheduleDismiss. When a request is given, the dialog is cancelled even if
 * it is no longer showing, and the request is then cancelled.
 */
public class DismissTask implements Runnable {
    public final AlertHelper helper;
    public final StringRequest request;

    public DismissTask(AlertHelper helper, StringRequest request) {
        this.helper = helper;
        this.request = request;
    }

    @Override
    public void run() {
        try {
            if (helper.dialog.isShowing() || request != null) {
                helper.dialog.cancel();
                if (request != null) {
                    // cancel the pending request
                    request.cancel();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
