/*
 * Uncaught-exception handler that first runs a crash-loop check. In test mode only, it then sends
 * a report (date, message and stack trace) to a debugger plugin's text callback and appends the
 * report to a log file on external storage. Finally it hands the crash to the handler that was the
 * default when this object was constructed. In test mode the constructor also deletes the log once
 * it passes 1,000,000 bytes.
 */
package com.netease.caipiao.common.crash;

import android.content.Context;
import android.os.Environment;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.CrashLoopGuard;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.plugin.common.callback.TextCallback;
import com.netease.tech.plugin.core.ServiceLocator;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.Thread.UncaughtExceptionHandler;
import java.util.Date;

public class CrashHandler implements UncaughtExceptionHandler {
    private Context context;
    private UncaughtExceptionHandler defaultHandler;

    public CrashHandler(Context context) {
        this.context = context;
        // Captures whichever handler is the default at construction time, so installing this
        // object later chains to that earlier handler.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        if(AppState.getInstance().getAppConfig().isTestMode()){
	        File file = new File(Environment.getExternalStorageDirectory() + File.separator + "lottery_crash.log");
	        // The file is deleted rather than trimmed, and the next test-mode crash recreates it.
	        if(file.exists() && file.length() > 1 * 1000 * 1000){
	            file.delete();
	        }
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Runs in every mode, before any file work.
        CrashLoopGuard.getInstance().checkCrashLoop(context);
        if(AppState.getInstance().getAppConfig().isTestMode()){
        	try {
				reportCrash(buildCrashReport(throwable));
				File logFile = new File(Environment.getExternalStorageDirectory() + File.separator + "lottery_crash.log");
				if (!logFile.exists()) {
					logFile.createNewFile();
				}
				// Append mode keeps earlier crash reports in the file.
				FileOutputStream outputStream = new FileOutputStream(Environment.getExternalStorageDirectory() + File.separator + "lottery_crash.log", true);
				outputStream.write((buildCrashReport(throwable)).getBytes("UTF-8"));
				outputStream.close();
				throwable.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
        // Chains to the handler captured in the constructor so its own handling still runs.
        defaultHandler.uncaughtException(thread, throwable);
    }
    
  
    /**
     * Builds three newline-terminated sections: Date.toString() of the current time, the exception
     * message (the text "null" when there is none) and the stack trace from StringUtils.
     */
    private String buildCrashReport(Throwable ex) {
        Long now = System.currentTimeMillis();
        Date date = new Date();
        date.setTime(now);
        String time = date.toString() + "\n";
        String message = ex.getMessage();
        message += "\n";
        String stack = StringUtils.getStackTrace(ex);
        stack += "\n";
        String buard = time + message + stack ;
        return buard;
    }
    
    private void reportCrash(String buard){
    	// Loads the debugger plugin by name and then looks up a TextCallback service. If none is
    	// registered, the report is simply not sent there.
    	ServiceLocator.loadService("com.netease.plugin.androiddebugger", false);
    	TextCallback textCallback = (TextCallback) ServiceLocator.getService(TextCallback.class.getName());
    	if(null != textCallback) {
    		textCallback.onText(buard);
    	}
    } 
}
