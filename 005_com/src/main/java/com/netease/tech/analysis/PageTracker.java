package com.netease.tech.analysis;

import android.content.Context;
import android.os.Handler;

/**
 * Records page, url and launch timings and hands each one to MobileAnalysis as an event, on the
 * analysis work thread when a handler is set.
 */
class PageTracker {

    private static final PageTracker instance = new PageTracker();

    private Handler handler;
    private String deviceId;
    private String xData;
    private long launchStartTime;

    static PageTracker getInstance() {
        return instance;
    }

    void init(Context context, String fallbackDeviceId) {
        init(context, fallbackDeviceId, xData);
    }

    void init(Context context, String fallbackDeviceId, String xData) {
        this.deviceId = fallbackDeviceId;
        this.xData = xData;
    }

    void setHandler(Handler handler) {
        this.handler = handler;
    }

    /** Page and url events need no session state of their own: they join MobileAnalysis's session. */
    void startSession(Context context) {
    }

    /** A launch that has not finished when the session ends is not reported. */
    void endSession(Context context) {
        launchStartTime = 0;
    }

    void addPageCreateEvent(String pageName) {
        record("page_create", pageName, null, System.currentTimeMillis(), 0);
    }

    void addPageResumeEvent(String pageName) {
        record("page_resume", pageName, null, System.currentTimeMillis(), 0);
    }

    void addUrlEvent(String url, long time, long succeeded, int status, String response) {
        long now = System.currentTimeMillis();
        record("url", url, "status=" + status + ",time=" + time + ",succeeded=" + succeeded, now - time, now);
    }

    void addLaunchStartEvent() {
        launchStartTime = System.currentTimeMillis();
    }

    void addLaunchFinishEvent() {
        if (launchStartTime == 0)
            return;
        record("launch", null, xData, launchStartTime, System.currentTimeMillis());
        launchStartTime = 0;
    }

    private void record(String name, String page, String desc, long start, long end) {
        final SessionInfo s = new SessionInfo();
        s.name = name;
        s.page = page;
        s.desc = desc;
        s.deviceId = deviceId;
        s.startTime = start;
        s.endTime = end;
        Runnable r = new Runnable() {
            @Override
            public void run() {
                MobileAnalysis.getInstance().addEvent(s);
            }
        };
        if (handler != null)
            handler.post(r);
        else
            r.run();
    }
}
