// Stand-in for the GL helper kit's animation view (com.jalvatia.glsurfaceView.utils.Kuai2GLView) that
// shows one Screen over the betting page. There is no GL renderer here: the view is a transparent
// view that draws nothing and lets touches through; it hands the screen its size and the lifecycle
// calls (pause, resume, dispose, initElements, resize) and keeps the stop listener the screen
// reports to.
package com.jalvatia.glsurfaceView.utils;

import android.content.Context;
import android.view.View;

public class Kuai2GLView extends View {

    public interface OnStopListener {
        void onStartLocate(Kuai2GLView root);

        void onStop(Kuai2GLView root);
    }

    public float w;
    public float h;
    private Screen screen;
    private OnStopListener onStopListener;

    public Kuai2GLView(Context context) {
        super(context);
    }

    public void setSrceen(Screen screen) {
        this.screen = screen;
        if (screen != null && w > 0 && h > 0) {
            screen.resize(w, h);
        }
    }

    public Screen getScreen() {
        return screen;
    }

    public void setOnStopListener(OnStopListener listener) {
        onStopListener = listener;
    }

    public OnStopListener getOnStopListener() {
        return onStopListener;
    }

    /** Prepares the screen for a run; false when it cannot run. */
    public boolean initElements() {
        return screen != null && screen.initElements();
    }

    public void resize() {
        if (screen != null) {
            screen.resize();
        }
    }

    public void onPause() {
        if (screen != null) {
            screen.pause();
        }
    }

    public void onResume() {
        if (screen != null) {
            screen.resume();
        }
    }

    public void disposed() {
        if (screen != null) {
            screen.dispose();
        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        w = width;
        h = height;
        if (screen != null) {
            screen.resize(w, h);
        }
    }
}
