package app.common;

/**
 * Posted by AlertHelper.scheduleDismiss. When a request is given, the dialog is cancelled even if
 * it is no longer showing, and the request's fields are then cleared, each under its own lock.
 */
public class DismissTask implements Runnable {
    public final AlertHelper helper;
    public final b.a.b.v.h request;

    public DismissTask(AlertHelper helper, b.a.b.v.h request) {
        this.helper = helper;
        this.request = request;
    }

    @Override
    public void run() {
        try {
            if (helper.dialog.isShowing() || request != null) {
                helper.dialog.cancel();
                if (request != null) {
                    b.a.b.v.h pending = request;
                    // cancel the pending request
                    synchronized (pending.f) {
                        pending.k = true;
                        pending.g = null;
                    }
                    synchronized (pending.q) {
                        pending.r_2 = null;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
