package app.common;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

public class VolleyQueue {
    public Context context;
    public RequestQueue queue;

    /**
     * queue is always null here, so each instance builds its own queue and starts its own
     * dispatcher threads.
     */
    public VolleyQueue(Context context) {
        this.context = context;
        if (queue == null) {
            queue = newRequestQueue(context);
        }
    }

    @SuppressWarnings("rawtypes")
    public void enqueue(Request request) {
        queue.add(request);
    }

    /**
     * Each call returns a new instance, and so a new queue with new threads. synchronized only
     * serializes the creation.
     */
    public static synchronized VolleyQueue getInstance(Context context) {
        return new VolleyQueue(context);
    }
    private RequestQueue newRequestQueue(Context context) {
        // The disk cache lives in "volley" under the app's cache directory.
        File dir = new File(context.getCacheDir(), "volley");
        BasicNetwork network = new BasicNetwork(new HurlStack());
        RequestQueue queue = new RequestQueue(new DiskBasedCache(dir), network);
        queue.start();
        return queue;
    }
}
