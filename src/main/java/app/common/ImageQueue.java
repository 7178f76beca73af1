package app.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import app.model.UserProfile;

import b.e.a.e0;
import b.e.a.g0;
import b.e.a.q;
import b.e.a.u;
import b.e.a.x;
import b.e.a.y;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Saves each unverified profile's image to disk and marks it verified. Runs at most 5 passes. It
 * uses email as the image URL, phone as the directory and nickname as the file name.
 */
public class ImageQueue {
    public ArrayList<UserProfile> items = new ArrayList<>();
    public int total = 0;
    public int attempts = 0;
    public boolean finished = false;
    public boolean downloading = false;

    public ImageQueue(Context context,ArrayList<UserProfile> items) {
        // Keeps the caller's list, so verified flags are written into it.
        this.items = items;
    }

    public void start(){
        if(items.size() > 0) {
            processQueue();
        }
    }

    public final void processQueue(){
        attempts++;
        // Stays true only if every item is already verified. Then no retry is scheduled.
        finished = true;
        if(items.size() > 0){
            total = items.size();
            for(int i=0;i<items.size();i++){
                UserProfile item = items.get(i);
                if(!item.verified){
                    finished = false;
                    // downloading is read while scheduling, not when the task runs. So every
                    // unverified item in a pass can be scheduled, staggered by (index + 1) * 1000
                    // ms, e.g. index 2 runs after 3000 ms.
                    if(!downloading){
                        final int index = i;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                String imageUrl = items.get(index).email;
                                String filePath = items.get(index).phone;
                                String fileName = items.get(index).nickname;
                                downloading = true;
                                BitmapSaveTarget target = new BitmapSaveTarget(ImageQueue.this,filePath,fileName,index);
                                // load the image into the target
                                y creator = u.d().e(Uri.parse(imageUrl));
                                long started = System.nanoTime();
                                g0.c();
                                if (creator.c) {
                                    throw new IllegalStateException("Fit cannot be used with a Target.");
                                }
                                x.b_2 data = creator.b_4;
                                if (data.a == null && data.b == 0) {
                                    // nothing to load
                                    creator.a.a(target);
                                    if (creator.d) {
                                        creator.b();
                                    }
                                } else {
                                    x request = creator.a(started);
                                    String key = g0.f(request);
                                    if (q.c(0)) {
                                        Bitmap bitmap = creator.a.g(key);
                                        if (bitmap != null) {
                                            // already in memory: save it right away
                                            creator.a.a(target);
                                            try {
                                                File file = new File(target.directory, target.fileName);
                                                // An existing file is not overwritten. The item then
                                                // stays unverified and is tried again on the next
                                                // pass.
                                                if (file.createNewFile()) {
                                                    FileOutputStream out = new FileOutputStream(file);
                                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                                                    out.flush();
                                                    out.close();
                                                    target.owner.items.get(target.index).verified = true;
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            // Cleared whether or not the file was written.
                                            target.owner.downloading = false;
                                            Log.w("Kim bu Sporcu?", "onBitmapLoaded: Görsel kaydedildi -> " + target.fileName);
                                            return;
                                        }
                                    }
                                    if (creator.d) {
                                        creator.b();
                                    }
                                    e0 action = new e0(creator.a, target, request, 0, 0, null, key, creator.f, 0);
                                    creator.a.c(action);
                                }
                            }
                        },(index + 1) * 1000);
                    }
                }
            }
            // The next pass starts after total * 1000 ms, e.g. 4 items gives 4000 ms, when the
            // last staggered task of this pass is due. attempts < 5 limits the queue to five
            // passes.
            if(!finished){
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (attempts < 5){
                            processQueue();
                        }
                    }
                }, total * 1000);
            }
        }
    }
}
