package app.common;

import android.content.Context;

import b.a.b.n;
import b.a.b.o;

import java.io.File;

public class VolleyQueue {
    public Context context;
    public o queue;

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
    public void enqueue(n request) {
        request.i = queue;
        // The request is recorded under the lock before it is handed to a dispatch queue, so it is
        // already recorded when a dispatcher takes it.
        synchronized (queue.b) {
            queue.b.add(request);
        }
        request.h = queue.a.incrementAndGet();
        request.c("add-to-queue");
        // requests that are not cached go straight to the network queue
        (!request.j ? queue.d : queue.c).add(request);
    }

    /**
     * Each call returns a new instance, and so a new queue with new threads. synchronized only
     * serializes the creation.
     */
    public static synchronized VolleyQueue getInstance(Context context) {
        return new VolleyQueue(context);
    }
    private o newRequestQueue(Context context) {
        // The disk cache lives in "volley" under the app's cache directory.
        File dir = new File(context.getCacheDir(), "volley");
        b.a.b.v.b_2 network = new b.a.b.v.b_2(new b.a.b.v.f());
        o queue = new o(new b.a.b.v.d_2(dir), network);
        // stop any running dispatchers
        b.a.b.d_2 cacheDispatcher = queue.i;
        if (cacheDispatcher != null) {
            cacheDispatcher.f = true;
            cacheDispatcher.interrupt();
        }
        for (b.a.b.j dispatcher : queue.h) {
            if (dispatcher != null) {
                dispatcher.f = true;
                dispatcher.interrupt();
            }
        }
        // start the cache dispatcher and the network dispatchers
        queue.i = new b.a.b.d_2(queue.c, queue.d, queue.e, queue.g);
        queue.i.start();
        // One dispatcher thread is started for each slot of queue.h.
        for (int i = 0; i < queue.h.length; i++) {
            b.a.b.j dispatcher = new b.a.b.j(queue.d, queue.f, queue.e, queue.g);
            queue.h[i] = dispatcher;
            dispatcher.start();
        }
        return queue;
    }
}
