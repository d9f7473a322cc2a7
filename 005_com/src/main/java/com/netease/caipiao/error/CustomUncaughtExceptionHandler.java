/*
 * Writes each uncaught exception to the app-private crash.log, appending a timestamp, the message
 * and the stack trace. It then hands the exception to the handler that was the default when this
 * one was built. The log is deleted at construction once it exceeds 1,000,000 bytes.
 */
package com.netease.caipiao.error;

import android.content.Context;

import com.netease.caipiao.common.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

public class CustomUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler{
    
    private final static String OUTPUT_FILE = "crash.log";
    private final static int MAX_FILE_SIZE = 1000000;
    
    private Context context;
    private File outputFile;
    private Thread.UncaughtExceptionHandler defaultHandler;
    
    public CustomUncaughtExceptionHandler(Context context){
        outputFile = null;
        // Captured here so each crash still reaches the handler that was the default at
        // construction.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        this.context = context;       
        outputFile = context.getFileStreamPath(OUTPUT_FILE);
        if(outputFile.exists() && outputFile.length() > MAX_FILE_SIZE){
            outputFile.delete();
        }
    }
    private String getFormattedOutput(Throwable ex){
        Long now = System.currentTimeMillis();
        Date date = new Date();
        date.setTime(now);
        String out = date.toString();
        out += "\n";
        out += ex.getMessage();
        out += "\n";
        out += StringUtils.getStackTrace(ex);
        out += "\n";
        return out;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable t) {
        try{
            FileOutputStream ioStream = context.openFileOutput(OUTPUT_FILE, Context.MODE_APPEND);
            ioStream.write(getFormattedOutput(t).getBytes());
            ioStream.close();
        }catch(Exception e){
            
        }finally{
            // Runs even when writing the log fails, so logging never stops the normal crash
            // handling.
            defaultHandler.uncaughtException(thread, t);
        }
    }

}
