/*
 * Records the class of each activity passed to recordActivity, keeping the last 15 as full names
 * plus three-letter short forms in two parallel lists. After each record it builds a compact trail
 * string and, when Fabric is initialized, stores it in Crashlytics under "IntentPath".
 */
package com.netease.caipiao.common.util;

import android.app.Activity;

import java.util.ArrayList;

public class ActivityPath {

    private static ActivityPath instance = null;
    private ArrayList<String> mPathList = new ArrayList<String>();
    private ArrayList<String> mPathListHead = new ArrayList<String>();

    private ActivityPath() {
    };

    public static ActivityPath getInstance() {
        if (instance == null) {
            instance = new ActivityPath();
        }
        return instance;
    }

    public void recordActivity(Activity activity) {
        mPathList.add("\n[" + activity.getClass().getName() + "]");
        mPathListHead.add("["
                + activity.getClass().getSimpleName().substring(0, 3) + "]");
        // Removing one entry after each add caps both lists at 15.
        if (sizesMatch() && mPathList.size() > 15) {
            removeEntry(0);
        }
        logPath();
    }

    private boolean sizesMatch() {
        return mPathList.size() == mPathListHead.size();
    }

    private void removeEntry(int index) {
        if (sizesMatch() && index < mPathList.size()) {
            mPathList.remove(index);
            mPathListHead.remove(index);
        }

    }

    private void logPath() {
        StringBuilder builder = new StringBuilder();
        int size = mPathList.size();
        // All but the last five entries use short forms: with 15 entries, 10 short names come
        // first, then 5 full names each on its own line; under five entries the first loop is
        // skipped.
        int shortCutSize = size - 5;
        int i = 0;
        builder.append("size:" + size + "\n");
        for (; i < shortCutSize; i++) {
            builder.append(mPathListHead.get(i));
        }
        for (; i < mPathList.size(); i++) {
            builder.append(mPathList.get(i));
        }
        String path = builder.toString();
        if (io.fabric.sdk.android.Fabric.isInitialized()) {
            com.crashlytics.android.Crashlytics.setString("IntentPath", path);
        }
    }
}
