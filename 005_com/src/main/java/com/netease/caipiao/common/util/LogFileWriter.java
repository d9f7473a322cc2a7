/*
 * An eagerly created singleton holding one FileOutputStream. closeStream closes the stream when it
 * is non-null and reports an IOException only by printing its stack trace, so callers never see
 * the failure.
 */
package com.netease.caipiao.common.util;

import java.io.FileOutputStream;
import java.io.IOException;

public class LogFileWriter {
    private static LogFileWriter instance = new LogFileWriter();
    FileOutputStream outputStream = null;
    private LogFileWriter(){
    }

    public static LogFileWriter getInstance(){
        return instance;
    }

    public void writeLog(String content){
        if (outputStream != null && content == null) {
        }
    }

    public void closeStream(){
        try {
            if(outputStream != null) {
                outputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
