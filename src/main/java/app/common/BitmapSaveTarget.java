/*
 * Receives one image from Picasso for ImageQueue and saves it under the item's directory and file
 * name, then flags that item as downloaded in the queue's shared list. Both callbacks clear the
 * queue's downloading flag, and a failed load leaves the item unmarked so a later queue pass tries
 * it again.
 */
package app.common;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Writes a loaded bitmap to directory/fileName as JPEG at quality 90, then marks the owner's item
 * at index downloaded.
 */
public class BitmapSaveTarget implements Target {
    public final ImageQueue owner;
    public final String directory;
    public final String fileName;
    /**
     * Position of the item in owner.items; it must still point at the same item when the load
     * finishes.
     */
    public final int index;

    public BitmapSaveTarget(ImageQueue owner, String directory, String fileName, int index) {
        this.owner = owner;
        this.directory = directory;
        this.fileName = fileName;
        this.index = index;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        try
        {
            File file = new File(directory,fileName);
            boolean result;
            // false when the file already exists. The file is then kept, and the item stays
            // not downloaded.
            result = file.createNewFile();
            if(result)
            {
                FileOutputStream out = new FileOutputStream(file);
                // Re-encodes the bitmap as JPEG whatever the file name's extension says.
                bitmap.compress(Bitmap.CompressFormat.JPEG,90,out);
                out.flush();
                out.close();
                owner.items.get(index).downloaded = true;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Cleared on every path, including a write exception or a file that already existed.
        owner.downloading = false;
        Log.w("Kim bu Sporcu?","onBitmapLoaded: Görsel kaydedildi -> " + fileName);
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        Log.w("Kim bu Sporcu?","onBitmapFailed: Görsel kaydedilemedi! -> " + fileName);
        owner.downloading = false;
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
