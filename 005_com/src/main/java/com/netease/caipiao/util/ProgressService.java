/*
 * Holds one shared instance, obtained through getInstance, with the context, message, title and
 * cancel flag for a progress display. set fills all four fields at once, and reset sets them back
 * to null with cancel enabled.
 */
package com.netease.caipiao.util;

import android.content.Context;

public class ProgressService {
    private Context context;
    
    private boolean cancelable;
    
    private String title;
    
    private String text;

    /**
     * Created eagerly when the class loads; the private constructor runs reset, so cancelable
     * starts as true.
     */
    private static ProgressService instance = new ProgressService();

    /**
     * Note the parameter order: text comes before title.
     */
    public void set(Context context, String text, String title,
            boolean cancelable) {
        this.context = context;
        this.title = title;
        this.text = text;
        this.cancelable = cancelable;
    }
    
    /**
     * Short form with no title and cancelable set to true.
     */
    public void set(Context context, String text){
        set(context, text, null, true);
    }

    /**
     * Clearing context drops the shared instance's reference to it.
     */
    public void reset() {
        context = null;
        cancelable = true;
        title = null;
        text = null;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public void setCancelable(boolean canelable) {
        this.cancelable = canelable;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public static ProgressService getInstance() {
        return instance;
    }

    private ProgressService() {
        reset();
    }
}
