package jp.prideno.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Files of the downloaded contents: images decoded to a height, text read whole, folders removed.
 */
public class BitmapLoader {

    private BitmapLoader() {
    }

    /**
     * Decodes the image file at path, scaled to height with its aspect kept; a height of 0 or less
     * (a view not yet measured) keeps the image's own size.
     */
    public static Bitmap load(String path, int height) throws IOException {
        Bitmap bitmap;
        try (FileInputStream in = new FileInputStream(path)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            throw new IOException("cannot decode " + path);
        }
        if (height <= 0 || bitmap.getHeight() == 0) {
            return bitmap;
        }
        int width = Math.max(1, bitmap.getWidth() * height / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static String readFileToString(File file) throws IOException {
        return StreamUtils.readString(new FileInputStream(file));
    }

    public static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
