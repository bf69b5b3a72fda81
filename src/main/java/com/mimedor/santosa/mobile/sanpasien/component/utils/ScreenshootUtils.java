package com.mimedor.santosa.mobile.sanpasien.component.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;

import com.mimedor.santosa.mobile.sanpasien.component.AppInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Captures a view into a bitmap and saves it as a PNG in the gallery folder DCIM/sanpasien
 * (through MediaStore from Android Q on, as a file before), like AppResultAct's share button.
 */
public class ScreenshootUtils {

    private static final String TAG = "ScreenshootUtils";

    public static Bitmap takescreenshotOfRootView(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }

    /**
     * Saves the bitmap; the callback gets (true, bitmap) when it is saved, (false, null) otherwise.
     */
    public static void storeScreenshot(Context context, Bitmap bitmap, AppInterface.OnInfo onInfo) {
        try {
            store(context, bitmap);
            onInfo.onSucces(true, bitmap);
        } catch (IOException e) {
            Log.e(TAG, "store screenshot: " + e.getMessage());
            onInfo.onSucces(false, null);
        }
    }

    /**
     * Saves the bitmap as storeScreenshot does and opens the saved picture in a viewer.
     */
    public static void storeAndOpenedScreenshot(Context context, Bitmap bitmap, AppInterface.OnInfo onInfo) {
        try {
            Uri uri = store(context, bitmap);
            Intent view = new Intent(Intent.ACTION_VIEW);
            view.setDataAndType(uri, "image/png");
            view.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(view);
            onInfo.onSucces(true, bitmap);
        } catch (IOException e) {
            Log.e(TAG, "store screenshot: " + e.getMessage());
            onInfo.onSucces(false, null);
        }
    }

    // Writes the PNG and returns a Uri other apps can read it from.
    private static Uri store(Context context, Bitmap bitmap) throws IOException {
        String fileName = System.currentTimeMillis() + ".png";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = context.getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/sanpasien");
            Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            if (imageUri == null) {
                throw new IOException("MediaStore insert failed");
            }
            OutputStream out = resolver.openOutputStream(imageUri);
            if (out == null) {
                throw new IOException("Cannot open " + imageUri);
            }
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
            return imageUri;
        }

        File dir = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM + "/sanpasien");
        dir.mkdirs();
        File file = new File(dir, fileName);
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } finally {
            out.close();
        }
        // Scanning makes the new picture appear in the gallery.
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, new String[]{"image/png"}, null);
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }
}
