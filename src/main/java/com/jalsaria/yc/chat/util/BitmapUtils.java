package com.jalsaria.yc.chat.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves chat images as PNG files and reads them back.
 */
public class BitmapUtils {
    /**
     * Writes bmp as dir/name (dir is created if missing); returns the file's path, or null when
     * writing fails.
     */
    public static String saveBitmapToLocate(Bitmap bmp, String dir, String name) {
        File file = new File(dir, name);
        // The result of mkdirs is ignored. If the directory cannot be made, opening the file
        // throws and null is returned.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap getBitmap(String path) {
        // BitmapFactory gives null when the file is missing or cannot be decoded.
        return BitmapFactory.decodeFile(path);
    }
}
