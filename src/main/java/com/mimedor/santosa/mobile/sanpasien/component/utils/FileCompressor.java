/*
 * Each call reads only the image size first and picks a power-of-two subsample so the decode stays
 * near the limits. It then scales the bitmap exactly to fit inside them and writes it to
 * cache/Pictures under the source name with a .jpg ending. The output folder is fixed when the
 * object is built, and the source file is only read.
 */
package com.mimedor.santosa.mobile.sanpasien.component.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a picture before upload: decodes it scaled down to fit MAX_WIDTH x MAX_HEIGHT and
 * writes it as a JPEG into the app's cache directory ("Pictures").
 */
public class FileCompressor {

    private static final int MAX_WIDTH = 816;
    private static final int MAX_HEIGHT = 1088;
    private static final int QUALITY = 80;

    private File destinationDirectory;

    public FileCompressor(Context context) {
        destinationDirectory = new File(context.getCacheDir(), "Pictures");
    }

    public File compressToFile(File imageFile) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth/outHeight without loading pixels. If the file cannot
        // be decoded they stay negative, the loop below keeps sampleSize 1, and the full decode
        // then returns null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);

        int sampleSize = 1;
        // Example: a 4000x3000 photo gives 4000/2 = 2000 >= 816 so 2, then 4000/4 = 1000 >= 816 so
        // 4, then 500 and 375 are both under the limits, so it stops at 4 and decodes at about
        // 1000x750.
        while (options.outWidth / (sampleSize * 2) >= MAX_WIDTH || options.outHeight / (sampleSize * 2) >= MAX_HEIGHT) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("Cannot decode image " + imageFile.getPath());
        }

        // Continuing the example: min(816/1000, 1088/750) = 0.816, so the bitmap becomes 816x612.
        // A bitmap already inside the limits keeps scale 1 and is not rescaled.
        float scale = Math.min(1f, Math.min((float) MAX_WIDTH / bitmap.getWidth(), (float) MAX_HEIGHT / bitmap.getHeight()));
        if (scale < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            bitmap.recycle();
            bitmap = scaled;
        }

        destinationDirectory.mkdirs();
        String name = imageFile.getName();
        int dot = name.lastIndexOf('.');
        // The same source name always maps to the same output file, so a later call overwrites it.
        // A name such as ".jpg" has its dot at 0 and is kept whole.
        File compressed = new File(destinationDirectory, (dot > 0 ? name.substring(0, dot) : name) + ".jpg");
        FileOutputStream out = new FileOutputStream(compressed);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            out.flush();
        } finally {
            out.close();
            bitmap.recycle();
        }
        return compressed;
    }
}
