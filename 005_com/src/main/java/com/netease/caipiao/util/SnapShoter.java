/*
 * Captures an activity's window as a bitmap with the status bar cut off, and writes a bitmap to a
 * JPEG or PNG file chosen by the path's extension; the one-argument form writes to the constant
 * screenshot path.
 */
package com.netease.caipiao.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

import com.netease.caipiao.common.context.AppLogger;
import com.netease.caipiao.common.types.Constants;
import com.netease.caipiao.common.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;

public class SnapShoter {
    public static final String TAG = SnapShoter.class.getName();

    /**
     * 获取指定Activity的截屏
     */
    public static Bitmap takeScreenShot(Activity activity) {
        // View是你需要截图的View
        View view = activity.getWindow().getDecorView();
        // Discarding the old cache first makes buildDrawingCache render the current screen instead
        // of returning a stale bitmap.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        Bitmap fullScreen = view.getDrawingCache();

        // 获取状态栏高度
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The visible frame's top edge is taken as the status bar height, since window content
        // starts below it.
        int statusBarHeight = frame.top;

        // 获取屏幕长和高
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        int height = activity.getWindowManager().getDefaultDisplay()
                .getHeight() - statusBarHeight;
        // 去掉状态栏
        return Bitmap.createBitmap(fullScreen, 0, statusBarHeight, width, height);
    }

    public static boolean saveBitmap(Bitmap mBitmap, String path) {
        if (StringUtils.isEmpty(path))
            return false;

        FileOutputStream fOut = null;
        try {
            File file = new File(path);
            // An existing file is deleted before the extension is checked, so it is gone even when
            // the method then returns false.
            if (file.exists()) {
                file.delete();
            }
            if (path.endsWith(".jpg")) {
                fOut = new FileOutputStream(file);
                // JPEG is saved at quality 50; PNG is lossless and ignores the quality argument.
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 50, fOut);
            } else if (path.endsWith(".png")) {
                fOut = new FileOutputStream(file);
                mBitmap.compress(Bitmap.CompressFormat.PNG, 50, fOut);
            } else {
                return false;
            }

            fOut.flush();
        } catch (Exception e) {
            AppLogger.logErrorWithThrowable(TAG, e.getMessage(), e);
            return false;
        } finally {
            // Closing runs on every path, including the early return for an unknown extension,
            // where fOut is still null.
            try {
                if (fOut != null) {
                    fOut.close();
                }
            } catch (Exception e) {
            }
        }
        return true;
    }

    public static boolean saveBitmap(Bitmap mBitmap) {
        return saveBitmap(mBitmap, Constants.SCREENSHOT_FILE);
    }
}
