/*
 * Listens for the bundle manager that SportLiveApplication sets up: when it finishes, it shows a
 * short toast with the application as context, and it ignores progress updates.
 */
package com.netease.plugin.sportlive.context;

import android.widget.Toast;

import org.elteria.apkplug.service.AsyncEventListener;

class ApplicationFinishListener implements AsyncEventListener {
    final SportLiveApplication application;

    ApplicationFinishListener(SportLiveApplication application) {
        this.application = application;
    }

    @Override
    public void onFinish(int status) {
        Toast.makeText(application, "plugin finished", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onProgress(int progress, int max) {

    }
}
