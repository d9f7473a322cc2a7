/*
 * Completes the init task that doLogin starts when id or key is missing, then repeats the login.
 * Code 201 is success: the message's third line is parsed as a query string, and its id and key
 * are stored before doLogin runs again with the original arguments.
 */
package com.netease.urs.account;

import com.netease.urs.callback.DetailedCallback;
import com.netease.urs.task.ApiResult;
import com.netease.urs.task.TaskListener;
import com.netease.urs.util.HashUtil;

import java.util.HashMap;

class LoginAfterProductIdCallback implements TaskListener {

    final AccountManager manager;

    private final HashMap params;
    private final boolean retry;
    private final DetailedCallback listener;

    LoginAfterProductIdCallback(AccountManager manager, HashMap params, boolean retry, DetailedCallback listener) {
        this.manager = manager;
        this.params = params;
        this.retry = retry;
        this.listener = listener;
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onResult(ApiResult result) {
        if (result.getCode() == 201) {
            // 获取产品ID
            if (!HashUtil.isEmpty(result.getMessage())) {
                // Example: message "a\nb\nid=5&key=ff" stores id 5 and key ff; with fewer than
                // three lines nothing is stored.
                String[] params = result.getMessage().split("\n");
                if (params != null && params.length >= 3) {
                    HashMap<String, String> map = manager.parseQuery(params[2]);
                    String id = map.get("id");
                    manager.store.setUrsId(id);
                    manager.store.putString("id2", map.get("key"));
                }
            }
            // doLogin checks both id and key again, so an id stored without a key starts another
            // init task.
            if (!HashUtil.isEmpty(manager.getProductId()))
                // 获取成功登录
                manager.doLogin(params, retry, listener);
            else if (listener != null)
                listener.onError(-1, "获取产品id失败");
        } else {
            if (listener != null)
                listener.onError(result.getCode(), "获取产品id失败");
        }
    }
}
