package com.netease.caipiao.common.context;

import com.netease.caipiao.common.jsbridge.ActivityJsPlugin;
import com.netease.caipiao.common.jsbridge.ShareJsPlugin;
import com.netease.caipiao.common.util.ToastUtils;

import org.elteria.apkplug.service.AsyncEventListener;

/**
 * 插件加载监听器实现
 * 
 */
class PluginLoadListener implements AsyncEventListener {
    final Lottery app;

    PluginLoadListener(Lottery app) {
        this.app = app;
    }

    @Override
    public void onProgress(int position, int max) {

    }

    @Override
    public void onFinish(int value) {
        // Runs on every finish whatever value is; the toast shows only in debug config, and the JS
        // plugins are registered before loadPatch.
        if (AppState.getInstance().getAppConfig().isDebug()) {
            ToastUtils.showToast(app.getApplicationContext(), "插件加载完毕");
        }
        ActivityJsPlugin.register();
        ShareJsPlugin.register();
        app.loadPatch();
    }

}
