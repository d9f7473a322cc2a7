/*
 * Runs queued Runnables one at a time on this handler's looper thread, paced by a MESSAGE_POP
 * message that re-posts itself every 100 ms. A MESSAGE_NEW_TASK message carries a Runnable in obj
 * and appends it to mTaskList. On each pop tick the head task is removed and run only if needPop
 * is true. Running a task clears needPop, so the following task waits until notifyPop is called.
 * clear empties the list, drops pending new-task messages, reopens the gate and schedules another
 * pop tick.
 */
package com.netease.ntespm.socket;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;

public class TaskHandler extends Handler {
    private static final String TAG = "SocketPushManager";
    static final int MESSAGE_NEW_TASK = 0;
    static final int MESSAGE_POP = 1;
    public static final String ACTION_SUBSCRIBER = "ACTION_SUBSCRIBER";
    public static final String ACTION_UNSUBSCRIBER = "ACTION_UNSUBSCRIBER";
    public static final String ACTION_CLOSE = "ACTION_CLOSE";
    public static final String ACTION_OPEN = "ACTION_REOPEN";
    private ArrayList<Runnable> mTaskList = new ArrayList<Runnable>();
    /**
     * Gate for the next pop: true lets exactly one task run, and it stays false after that run
     * until notifyPop or clear sets it again.
     */
    private boolean needPop = true;

    public void notifyPop() {
        needPop = true;
    }

    public void clear() {
        synchronized (this) {
            mTaskList.clear();
        }
        removeMessages(MESSAGE_NEW_TASK);
        notifyPop();
        sendMessageDelayed(obtainMessage(MESSAGE_POP), 100);
    }

    TaskHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MESSAGE_POP:
                if (mTaskList != null && mTaskList.size() > 0 && needPop) {
                    needPop = false;
                    synchronized (this) {
                        try {
                            Runnable r = mTaskList.remove(0);
                            r.run();
                        } catch (IndexOutOfBoundsException e) {
                            Log.e(TAG, "pop failed", e);
                            // Reopens the gate so that a failed removal does not stall every later
                            // task.
                            needPop = true;
                        }
                    }
                }
                sendMessageDelayed(obtainMessage(MESSAGE_POP), 100);
                break;
            case MESSAGE_NEW_TASK:
                synchronized (this) {
                    // a task that is already queued resets the queue
                    if (mTaskList != null && mTaskList.size() > 0) {
                        for (int i = 0; i < mTaskList.size(); i++) {
                            // Compares object identity. For example, with [a, b] queued and the
                            // same a posted again, the list is cleared, and after the add below
                            // only [a] remains.
                            if ((Runnable) msg.obj == mTaskList.get(i)) {
                                mTaskList.clear();
                                needPop = true;
                                break;
                            }
                        }
                    }
                    mTaskList.add((Runnable) msg.obj);
                }
                break;
        }
    }
}
