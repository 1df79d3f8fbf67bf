/*
 * Writes a bitmap to a new, timestamped PNG file in app storage and returns that file to the
 * caller.
 */
package cn.valbetix.vod.gsy;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class CommonUtil {

    /** Writes the bitmap as a PNG into the app's pictures dir (its files dir without external storage). */
    public static File saveBitmap(Context context, Bitmap bitmap) throws FileNotFoundException {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // If the directory cannot be made, the FileOutputStream below throws FileNotFoundException
        // to the caller.
        dir.mkdirs();
        // Names come from the current millisecond, so two saves in the same millisecond write to
        // the same file.
        File file = new File(dir, "shot_" + System.currentTimeMillis() + ".png");
        FileOutputStream out = new FileOutputStream(file);
        try {
            // PNG is lossless, so compress ignores the quality value of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            try {
                out.close();
            } catch (IOException ignored) {
            }
        }
        return file;
    }
}
