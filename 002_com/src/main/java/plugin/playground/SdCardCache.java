/*
 * Keeps cache files in a fixed directory on external storage, under names chosen by the caller
 * (the MD5 hex of a key). Writes refuse to overwrite an existing file. They are skipped when free
 * space is short or the directory holds more than 100 entries, and that case deletes about a fifth
 * of the files in FileModifiedComparator order. Successful bitmap reads reset a file's
 * modification time, which changes where it falls in that order. Undecodable files are deleted on
 * read.
 */
package plugin.playground;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class SdCardCache {

    @SuppressLint("SdCardPath")
    private static String cacheDir = "/mnt/sdcard/";

    public static long getFreeSpace2() {
        // File.getFreeSpace needs API 9, so older devices treat space as ample.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            return new File(cacheDir).getFreeSpace();
        } else {
            return Integer.MAX_VALUE;
        }
    }

    /**
     * Returns 0 when written, -2 when there is no room (eviction runs), -3 when the file exists,
     * -4 when creation fails and -5 on an I/O error.
     */
    public static int saveFile(String filename, byte[] data) {
        File file;
        File[] files = new File(cacheDir).listFiles();
        // Both checks must pass, so 101 entries block a write however much space is free.
        // listFiles returning null, for a missing or unreadable directory, does not block it.
        if (getFreeSpace2() >= data.length && (files == null || files.length <= 100)) {
            try {
                file = new File(cacheDir + filename);
                if (file.exists()) {
                    return -3;
                } else if (file.createNewFile()) {
                    FileOutputStream f = new FileOutputStream(file);
                    try {
                        f.write(data);
                        f.close();
                    } catch (IOException e) {
                        try {
                            f.close();
                        } catch (IOException ignored) {
                        }
                        // The partial file is deleted so a truncated image is not read later. The
                        // rethrown exception becomes -5 below.
                        file.delete();
                        throw e;
                    }
                    return 0;
                } else {
                    return -4; // Create file failed
                }
            } catch (IOException e) {
                e.printStackTrace();
                return -5;
            }
        } else {
            // Eviction makes room for later writes, but this write is not retried.
            evictOldFiles();
            return -2;
        }
    }

    public static Bitmap loadBitmap(String filename) {
        Bitmap b = null;
        try {
            b = BitmapFactory.decodeFile(cacheDir + filename);
        } catch (Exception e) {
            deleteFile(filename);
            b = null;
        } catch (OutOfMemoryError e) {
            System.gc();
            // there is no memory for decoding bitmap
            e.printStackTrace();
            b = null;
        }
        // Any null result, including after OutOfMemoryError, deletes the file so the next load
        // downloads it again.
        if (b == null) {
            deleteFile(filename);
        }
        if (b != null) {
            touchFile(filename);
        }
        return b;
    }

    public static Bitmap loadBitmapScaled(String filename, int inDensity, int inTargetDensity) {
        Bitmap b = null;
        try {

            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inDensity = inDensity;
            opts.inTargetDensity = inTargetDensity;

            b = BitmapFactory.decodeFile(cacheDir + filename, opts);
        } catch (OutOfMemoryError e) {
            System.gc();
            // there is no memory for decoding bitmap
            e.printStackTrace();
            b = null;
        } catch (Exception e) {
            deleteFile(filename);
            b = null;
        }
        if (b != null) {
            touchFile(filename);
        }
        return b;
    }

    public static long getFileSize(String filename) {
        File file = new File(cacheDir + filename);
        if (!file.exists()) {
            // -1 marks a missing file. An existing empty file returns 0, which BitmapCache still
            // counts as present.
            return -1;
        }
        return file.length();
    }

    public static boolean deleteFile(String filename) {
        boolean ret = false;
        try {
            File file = new File(cacheDir + filename);
            if (file.exists()) {
                ret = file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static void touchFile(String filename) {
        new File(cacheDir + filename).setLastModified(System.currentTimeMillis());
    }

    private static void evictOldFiles() { // 释放20%空间
        File[] files = new File(cacheDir).listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, new FileModifiedComparator());
        // Deletes 20% rounded to nearest, so 101 files give (int)(20.2 + 0.5) = 20 deletions and
        // 13 files give 3.
        int deleteNum = (int) ((float) files.length * (float) 0.2 + 0.5f);
        for (int i = 0; i < deleteNum; ++i) {
            files[i].delete();
        }
    }
}
