// Stand-in for com.tejpratapsingh.pdfcreator (Android PDF creator library): only the members this app calls.
package com.tejpratapsingh.pdfcreator.utils;

import android.content.Context;

import java.io.File;

/**
 * Files in the app's temp folder, in its external files directory.
 */
public class FileManager {

    private static final String TEMP_FOLDER = "temp";

    private static FileManager instance;

    public static FileManager getInstance() {
        if (instance == null) {
            instance = new FileManager();
        }
        return instance;
    }

    private File getTempFolder(Context context) {
        File folder = new File(context.getExternalFilesDir(null), TEMP_FOLDER);
        folder.mkdirs();
        return folder;
    }

    public void cleanTempFolder(Context context) {
        File[] files = getTempFolder(context).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * Returns the temp file of that name. With withDuplicate an existing file is kept and the
     * name gets a number instead: "a.pdf", "a (1).pdf", "a (2).pdf"…
     */
    public File createTempFileWithName(Context context, String name, boolean withDuplicate) {
        File folder = getTempFolder(context);
        File file = new File(folder, name);
        if (withDuplicate) {
            int dot = name.lastIndexOf('.');
            String base = dot < 0 ? name : name.substring(0, dot);
            String extension = dot < 0 ? "" : name.substring(dot);
            for (int i = 1; file.exists(); i++) {
                file = new File(folder, base + " (" + i + ")" + extension);
            }
        }
        return file;
    }
}
