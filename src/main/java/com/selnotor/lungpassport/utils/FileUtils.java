package com.selnotor.lungpassport.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * Folders in app storage: "records" holds the recordings of the current session, "cache" the
 * sessions kept for a later upload, and "download" (in the cache dir) the files being shared.
 */
public final class FileUtils {

    private FileUtils() {
    }

    public static File getRecordsFolder(Context context) {
        return folder(context.getFilesDir(), "records");
    }

    public static File getCacheFolder(Context context) {
        return folder(context.getFilesDir(), "cache");
    }

    public static String createDownloadFolder(Context context) {
        return folder(context.getCacheDir(), "download").getAbsolutePath();
    }

    public static void clearRecordsFolder(Context context) {
        File[] files = getRecordsFolder(context).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * Moves inputDir/fileName into outputDir, which is created when missing.
     */
    public static void moveFile(String inputDir, String fileName, String outputDir) throws IOException {
        File source = new File(inputDir, fileName);
        File dir = new File(outputDir);
        dir.mkdirs();
        File target = new File(dir, fileName);
        if (!source.renameTo(target)) {
            throw new IOException("Cannot move " + source + " to " + target);
        }
    }

    private static File folder(File parent, String name) {
        File dir = new File(parent, name);
        dir.mkdirs();
        return dir;
    }
}
