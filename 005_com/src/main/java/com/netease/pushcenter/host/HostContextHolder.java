/*
 * Holds one process-wide Context: getInstance creates the shared holder on first use, and
 * getContext returns null until setContext has run.
 */
package com.netease.pushcenter.host;

import android.content.Context;

public class HostContextHolder {

    private static HostContextHolder instance = null;
    private Context context;

    public static HostContextHolder getInstance() {
        if (instance == null) {
            System.out.println("app instance");
            instance = new HostContextHolder();
        }

        return instance;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        // Prints the shared static instance and the new context to standard output before storing
        // the context.
        System.out.println("setContext " + this.instance + " " + context);
        this.context = context;
    }
}
