package com.netease.pushcenter.host.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import com.common.push.log.DebugLogger;
import com.common.push.net.ApiRequest;
import com.common.push.util.DeviceInfo;
import com.common.push.util.PushUtil;
import com.netease.pushcenter.host.model.PushItem;
import com.netease.pushcenter.host.protocol.MsgRequest;
import com.netease.pushcenter.host.protocol.PushIdRequest;

import java.util.ArrayList;

/**
 * The push center service. Started by intents of action "com.netease.tech.pushcenter.ACTION_BOOT"
 * whose extra "com.netease.tech.pushcenter.action" says what to do: "schedule_start" registers the
 * PushItem in "appitem", "unregister" removes the package "package_name", "trigger" polls now. It
 * gets a push id for the device and then polls for messages, one poll at a time; MsgCallback hands
 * each message to its package as a broadcast and starts the next poll.
 */
public class PushService extends Service {
    static final String ACTION_BOOT = "com.netease.tech.pushcenter.ACTION_BOOT";
    static final String EXTRA_ACTION = "com.netease.tech.pushcenter.action";
    private static final long[] DELAYS = {5000, 30000, 120000, 600000};

    Context context;
    Handler handler;
    PushItemStore itemStore;
    ApiRequest pendingRequest;
    ApiRequest msgRequest;
    int msgErrorCount;
    int pushIdErrorCount;
    final ArrayList<String> receivedIds = new ArrayList<String>();
    Runnable pollRunnable;
    Runnable retryRunnable;
    private HandlerThread thread;
    private ScreenOnReceiver screenOnReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        thread = new HandlerThread("pushcenter");
        thread.start();
        handler = new Handler(thread.getLooper());
        itemStore = new PushItemStore(this);
        itemStore.setPushId(PushUtil.loadPreference(this, "ntes_tech_pushid", false));
        itemStore.setReady(false);
        pollRunnable = new PollTask(new MsgCallback(this));
        retryRunnable = new RetryTask(this);
        screenOnReceiver = new ScreenOnReceiver();
        registerReceiver(screenOnReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
        handler.post(new InitTask(this));
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        if (intent != null && ACTION_BOOT.equals(intent.getAction())) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    handleAction(intent);
                }
            });
        }
        return START_STICKY;
    }

    void handleAction(Intent intent) {
        String action = intent.getStringExtra(EXTRA_ACTION);
        DebugLogger.log("push_log", "action = " + action);
        if ("schedule_start".equals(action)) {
            PushItem item = new PushItem();
            if (item.fromJson(intent.getStringExtra("appitem"))) {
                ArrayList<PushItem> items = itemStore.getItems();
                removeItem(items, item.getPackageName());
                items.add(item);
                itemStore.saveItems();
                start();
            }
        } else if ("unregister".equals(action)) {
            ArrayList<PushItem> items = itemStore.getItems();
            removeItem(items, intent.getStringExtra("package_name"));
            itemStore.saveItems();
            if (items.isEmpty()) {
                resetPolling();
            }
        } else if ("trigger".equals(action)) {
            start();
        }
    }

    private static void removeItem(ArrayList<PushItem> items, String packageName) {
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).getPackageName().equals(packageName)) {
                items.remove(i);
            }
        }
    }

    /** Called by InitTask once the stored push id has been checked. */
    void onInitReady() {
        start();
    }

    private void start() {
        if (!itemStore.isReady() || itemStore.getItems().isEmpty()) {
            return;
        }
        if (PushUtil.isEmpty(itemStore.getPushId())) {
            requestPushId("start");
        } else if (msgRequest == null) {
            handler.removeCallbacks(pollRunnable);
            handler.post(pollRunnable);
        }
    }

    void requestPushId(String tag) {
        if (pendingRequest != null) {
            return;
        }
        pendingRequest = new PushIdRequest(DeviceInfo.getInstance().getDeviceId(context));
        pendingRequest.send(new PushIdCallback(this, tag));
    }

    /** Called by PushIdCallback with a new valid push id (already stored). */
    void onPushIdReceived(String pushId, String tag) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                itemStore.setReady(true);
                resetPolling();
                start();
            }
        });
    }

    /** Sends the next poll; runs on the service's handler. */
    void pollMessages() {
        if (msgRequest != null || !itemStore.isReady() || itemStore.getItems().isEmpty()) {
            return;
        }
        String pushId = itemStore.getPushId();
        if (PushUtil.isEmpty(pushId)) {
            requestPushId("poll");
            return;
        }
        msgRequest = new MsgRequest(pushId, new ArrayList<PushItem>(itemStore.getItems()));
        msgRequest.send(new MsgCallback(this));
    }

    /** Called after the server refused the push id: drops it and asks for a new one. */
    void retry() {
        itemStore.setPushId("");
        PushUtil.savePreference(context, "ntes_tech_pushid", "", false);
        requestPushId("retry");
    }

    void resetPolling() {
        msgRequest = null;
        handler.removeCallbacks(pollRunnable);
    }

    /** The wait before the next try after errorCount failures in a row (1 to 3). */
    long getDelay(int errorCount) {
        return DELAYS[Math.max(0, Math.min(errorCount, DELAYS.length - 1))];
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(screenOnReceiver);
        handler.removeCallbacksAndMessages(null);
        thread.quit();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
