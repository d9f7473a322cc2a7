/*
 * An eagerly created, process-wide singleton that records one Context, a tag and an active flag.
 * init replaces all three. reset, which the private constructor also runs, clears the context and
 * tag and sets active back to true.
 */
package com.netease.caipiao.common.util;

import android.content.Context;

public class ContextHolder {
    public void init(Context context, String tag, boolean modal) {
        this.context = context;
        this.tag = tag;
        this.active = modal;
    }

    public void reset() {
        context = null;
        tag = null;
        active = true;
    }

    public boolean isActive() {
        return active == true;
    }

    public Context getContext() {
        return context;
    }

    public String getTag() {
        return tag;
    }

    private Context context;
    private String tag;
    private boolean active;

    private ContextHolder() {
        reset();
    }

    public static ContextHolder getInstance() {
        return instance;
    }

    private static ContextHolder instance = new ContextHolder();
}
