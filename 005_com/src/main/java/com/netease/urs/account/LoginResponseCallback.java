/*
 * Reads the reply to a password login; code 201 is success. The message's third line is a query
 * string that either holds token and username directly or, for the encrypted login, a hex "result"
 * value. That value is decrypted with the stored "id2" value and parsed the same way. The token is
 * saved before the listener gets token, username and the raw message.
 */
package com.netease.urs.account;

import com.netease.urs.callback.DetailedCallback;
import com.netease.urs.task.ApiResult;
import com.netease.urs.task.TaskListener;
import com.netease.urs.util.CipherUtil;
import com.netease.urs.util.HashUtil;

import java.util.HashMap;

class LoginResponseCallback implements TaskListener {
    final AccountManager manager;

    /**
     * retry carries doLogin's useForceCookie flag and selects the decrypting branch.
     */
    private final HashMap params;
    private final boolean retry;
    private final DetailedCallback listener;

    LoginResponseCallback(AccountManager manager, HashMap params, boolean retry, DetailedCallback listener) {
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
            String userName = "";
            String token = "";
            if (!HashUtil.isEmpty(result.getMessage())) {
                String[] params = result.getMessage().split("\n");
                if (params != null && params.length >= 3) {
                    if (retry) {
                        HashMap<String, String> map = manager.parseQuery(params[2]);
                        try {
                            byte[] key = CipherUtil.hexToBytes(manager.store.getString("id2"));
                            byte[] encryptedData = CipherUtil.hexToBytes(map.get("result"));
                            final byte[] data = CipherUtil.decrypt(key, encryptedData);
                            String decrytedStr = new String(data);
                            // The decrypted text replaces the result's content.
                            result.setContent(decrytedStr);
                            HashMap<String, String> m = manager.parseQuery(decrytedStr);
                            token = m.get("token");
                            userName = m.get("username");
                            manager.store.setUrsToken(token);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (listener != null)
                                listener.onError(-result.getCode(), "decrypt error");
                            return;
                        }
                    } else {
                        HashMap<String, String> m = manager.parseQuery(params[2]);
                        token = m.get("token");
                        userName = m.get("username");
                        manager.store.setUrsToken(token);
                    }

                }

            }
            // Also reached with an empty or short message; then token and username stay empty
            // strings and nothing is stored.
            if (listener != null)
                listener.onSuccess(token, userName, result.getMessage());

        } else {
            if (listener != null)
                listener.onError(result.getCode(), result.getMessage());
        }
    }
}
