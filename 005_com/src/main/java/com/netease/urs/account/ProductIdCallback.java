/*
 * Stores the product id and key from the init task started by initialize. On code 201, the third
 * line of the message is parsed as a query string and its id and key are saved.
 */
package com.netease.urs.account;

import com.netease.urs.task.ApiResult;
import com.netease.urs.task.TaskListener;
import com.netease.urs.util.HashUtil;

import java.util.HashMap;

class ProductIdCallback implements TaskListener {
    final AccountManager manager;

    ProductIdCallback(AccountManager manager) {
        this.manager = manager;
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onResult(ApiResult result) {
        // Other codes or short messages are ignored without notice, so a later login fetches the
        // id itself.
        if (result.getCode() == 201 && !HashUtil.isEmpty(result.getMessage())) {
            String[] params = result.getMessage().split("\n");
            if (params != null && params.length >= 3) {
                HashMap<String, String> map = manager.parseQuery(params[2]);
                String id = map.get("id");
                manager.store.setUrsId(id);
                manager.store.putString("id2", map.get("key"));
            }
        }
    }
}
