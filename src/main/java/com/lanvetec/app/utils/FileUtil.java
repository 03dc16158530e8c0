/*
 * Saves bitmaps as JPEG files in a "resources" folder inside the app's external files directory,
 * naming each file from the current time. getInstance creates one shared instance on first use.
 * saveImageToStorage gets its path from createTempImageFile, which combines getCacheFolder with
 * timeStamp.
 */
package com.lanvetec.app.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtil {

    private static final String CACHE_DIRECTORY = "resources";

    private static FileUtil mInstance;

    private static synchronized void createInstance() {
        if (mInstance == null) {
            mInstance = new FileUtil();
        }
    }

    public static FileUtil getInstance() {
        if (mInstance == null) {
            createInstance();
        }
        return mInstance;
    }

    /**
     * Writes at full JPEG quality and then recycles the bitmap, so the caller must not use the
     * bitmap afterwards. A write failure is only logged, and the File is returned anyway.
     */
    public File saveImageToStorage(Bitmap bmp, Context context) {
        File imageFile = createTempImageFile(context);

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(imageFile);
            // Use the compress method on the BitMap object to write image to the OutputStream
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            Logger.e(this, e.getMessage());
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                Logger.e(this, e.getMessage());
            }
        }
        bmp.recycle();
        return imageFile;
    }

    public File getCacheFolder(Context applicationContext) {
        if (applicationContext == null) {
            return null;
        }
        File externalDir = applicationContext.getExternalFilesDir(null);
        if (externalDir != null && !externalDir.exists())
            externalDir.mkdirs();
        File cacheDir = new File(externalDir, CACHE_DIRECTORY);
        if (!cacheDir.exists())
            cacheDir.mkdir();
        return cacheDir;
    }

    public File createTempImageFile(Context applicationContext) {
        return new File(getCacheFolder(applicationContext),
                timeStamp() + ".jpg");
    }

    /**
     * Names have one-second resolution, so two images saved within the same second get the same
     * file name, and the later one overwrites the earlier.
     */
    private String timeStamp() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
    }
}
