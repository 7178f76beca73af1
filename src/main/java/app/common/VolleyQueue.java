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
    private static VolleyQueue instance;

    /**
     * queue is always null here, so each instance builds its own queue and starts its own
     * dispatcher threads; getInstance makes only one.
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
     * The first call builds the one instance, on the application context, and so the one queue
     * with its threads; later calls return it.
     */
    public static synchronized VolleyQueue getInstance(Context context) {
        if (instance == null) {
            instance = new VolleyQueue(context.getApplicationContext());
        }
        return instance;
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
