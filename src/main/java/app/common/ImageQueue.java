package app.common;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import app.model.DownloadItem;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

/**
 * Saves each item's image that is not yet downloaded to disk and marks it downloaded. Runs at
 * most 5 passes.
 */
public class ImageQueue {
    public ArrayList<DownloadItem> items = new ArrayList<>();
    public int total = 0;
    public int attempts = 0;
    public boolean finished = false;
    public boolean downloading = false;

    public ImageQueue(Context context,ArrayList<DownloadItem> items) {
        // Keeps the caller's list, so downloaded flags are written into it.
        this.items = items;
    }

    public void start(){
        if(items.size() > 0) {
            processQueue();
        }
    }

    public final void processQueue(){
        attempts++;
        // Stays true only if every item is already downloaded. Then no retry is scheduled.
        finished = true;
        if(items.size() > 0){
            total = items.size();
            for(int i=0;i<items.size();i++){
                DownloadItem item = items.get(i);
                if(!item.downloaded){
                    finished = false;
                    // downloading is read while scheduling, not when the task runs. So every
                    // pending item in a pass can be scheduled, staggered by (index + 1) * 1000
                    // ms, e.g. index 2 runs after 3000 ms.
                    if(!downloading){
                        final int index = i;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                String imageUrl = items.get(index).url;
                                String filePath = items.get(index).directory;
                                String fileName = items.get(index).fileName;
                                downloading = true;
                                BitmapSaveTarget target = new BitmapSaveTarget(ImageQueue.this,filePath,fileName,index);
                                // load the image into the target
                                RequestCreator creator = Picasso.get().load(Uri.parse(imageUrl));
                                // Picasso holds a Target only weakly but keeps a request's tag until it ends:
                                // tagged with itself, the target is not collected while it loads
                                creator.tag(target);
                                creator.into(target);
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
