package com.netease.caipiao.common.context;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;

import com.netease.caipiao.common.activities.CrashActivity;

import java.io.File;

/**
 * App崩溃环检测
 * 
 */
public class CrashLoopGuard {
    /**
     * Eager singleton; ResetCrashCounterTask reaches it through getInstance().
     */
    private static final CrashLoopGuard instance = new CrashLoopGuard();

    private SharedPreferences prefs;

    /**
     * Created when the class loads, so the class must first be used on a thread with a Looper,
     * normally the main thread.
     */
    private static Handler handler = new Handler();

    private static Runnable resetTask = new ResetCrashCounterTask();
    
    private long startTime = 0;

    public static CrashLoopGuard getInstance() {
        return instance;
    }

    /**
     * 开始在主线程消息队列发送计数重置消息，初始化SharedPreferences实例
     * 
     * @param context Application Instance
     */
    public void start(Context context) {
        // Below API 14 the guard does nothing; checkCrashLoop and clearAppFiles use the same
        // cutoff.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return;
        }

        try {
            if (context != null) {
            	startTime = System.currentTimeMillis();
                prefs = context.getSharedPreferences("crash_counter", Context.MODE_PRIVATE);
                // Removing first keeps repeated start() calls to one pending reset, 5 s after the
                // latest call.
                handler.removeCallbacks(resetTask);
                handler.postDelayed(resetTask, 5000);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 检查应用是否处于崩溃环中。如满足条件，跳转到崩溃提示活动界面，然后退出应用。
     * 
     * @param context Application Instance
     */
    public void checkCrashLoop(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return;
        }

        try {
        	// Only crashes within 5 s of start() count; the pending reset is cancelled so the
        	// count is kept.
        	if ((System.currentTimeMillis() - startTime) <= 5 * 1000L) {
        		handler.removeCallbacks(resetTask);

                // -1 is the cleared value written by resetCounter, so it counts as zero.
                int count = prefs.getInt("count", -1);
                if (count == -1) {
                    count = 0;
                }
                ++count;
                prefs.edit().putInt("count", count).apply();
                
                // Two early crashes in a row, e.g. count 1 then 2, show CrashActivity and end the
                // process.
                if (count >= 2) {
                    Intent intent = new Intent(context, CrashActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    System.exit(0);
                }
             }
        } catch (Exception e) {
        }
    }

    /**
     * 清空崩溃计数器的值，使用apply异步写入到文件。
     */
    final void resetCounter() {
        try {
            prefs.edit().putInt("count", -1).apply();
        } catch (Exception e) {
        }
    }

    /**
     * 清除app目录下所有文件及文件夹
     * 
     * @param context Application Instance
     */
    public void clearAppFiles(Context context) {
    	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return;
        }
		try {
	    	// The parent of the files directory is the app's data directory; everything in it
	    	// except "lib" is deleted.
	    	String path = context.getFilesDir().getParentFile().getPath();
	    	File file = new File(path);
	    	if (file.exists()) {
	        	File[] childFiles = file.listFiles();
	        	for (File childFile : childFiles) {                               //清除app下所有文件
	        		if (!"lib".equals(childFile.getName()))                       //不清除lib
	        			deleteRecursively(childFile);
				}
	    	}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Files and empty directories are deleted at once; otherwise children go first and the call
     * repeats on the now-empty directory.
     */
    private void deleteRecursively(File file) {                    //递归删除文件和文件夹
		try {
			if (file.isFile() || (file.isDirectory() && (file.listFiles() == null || file.listFiles().length == 0))) {
	    		file.delete();
	    		return;
	    	}
			File[] files = file.listFiles();
	        for (File child : files) {
	        	deleteRecursively(child);
	    	}
	        deleteRecursively(file);
		} catch (Exception e) {
		}
	}
}
