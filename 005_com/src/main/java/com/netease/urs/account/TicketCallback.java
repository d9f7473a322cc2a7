/*
 * Reads the ticket reply as JSON. With retCode 200, the hex "ticket" field is decrypted with the
 * stored "id2" value and handed on through onError with code 200, which TicketLoginCallback treats
 * as success. Other retCodes pass through with a null message; JSON or decryption failures give
 * -2, and no content gives -1.
 */
package com.netease.urs.account;

import com.netease.urs.callback.ResultCallback;
import com.netease.urs.task.ApiResult;
import com.netease.urs.task.TaskListener;
import com.netease.urs.util.CipherUtil;

import org.json.JSONException;
import org.json.JSONObject;

class TicketCallback implements TaskListener {
    final AccountManager manager;
    private final ResultCallback listener;

    TicketCallback(AccountManager manager, ResultCallback listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onResult(ApiResult result) {
        if (result.getContent() != null) {
            try {
                JSONObject json = new JSONObject(result.getContent());
                int code = json.getInt("retCode");
                if (code == 200) {
                    // A reply with retCode 200 but no ticket field throws JSONException and ends
                    // in the -2 branch.
                    String resultString = json.getString("ticket");

                    byte[] key = CipherUtil.hexToBytes(manager.store
                            .getString("id2"));
                    byte[] encryptedData = CipherUtil.hexToBytes(resultString);
                    String decrytedStr = "";
                    try {
                        final byte[] data = CipherUtil.decrypt(key,
                                encryptedData);
                        // The decrypted bytes become text in the platform default charset.
                        decrytedStr = new String(data);
                        if (listener != null)
                            listener.onError(200, decrytedStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (listener != null)
                            listener.onError(-2, null);
                    }

                } else {
                    if (listener != null)
                        listener.onError(code, null);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (listener != null)
                    listener.onError(-2, null);
            }
        } else {
            if (listener != null)
                listener.onError(-1, null);
        }
    }
}
