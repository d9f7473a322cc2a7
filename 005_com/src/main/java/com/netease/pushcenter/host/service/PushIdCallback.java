/*
 * Handles the push-id response. A successful response with a non-empty, valid id marks the store
 * not ready, stores the id, saves it under the "ntes_tech_pushid" preference, and passes it and
 * this callback's tag to the service. Any other outcome is only logged.
 */
package com.netease.pushcenter.host.service;

import com.common.push.log.DebugLogger;
import com.common.push.net.Response;
import com.common.push.net.ResponseListener;
import com.common.push.util.PushUtil;
import com.netease.pushcenter.host.protocol.PushIdResponse;

class PushIdCallback implements ResponseListener{
    final PushService service;
    final String tag;
    PushIdCallback(PushService service, String tag) {
        this.service = service;
        this.tag = tag;
    }

    @Override
    public void onResponse(Response result) {
        // Cleared on every response, before the result is examined.
        service.pendingRequest = null;
        if (result instanceof PushIdResponse) {
            PushIdResponse response = (PushIdResponse) result;
            String pushId = response.getPushId();
            if (response.isSuccess() && !PushUtil.isEmpty(pushId) && PushUtil.isValidPushId(pushId)) {
                // ready becomes false before the new id is stored; other code, such as InitTask,
                // sets it true again.
                service.itemStore.setReady(false);
                DebugLogger.log("push_log", "get pushid= "+pushId);
                service.itemStore.setPushId(pushId);
                //写入pushId
                PushUtil.savePreference(service.context, "ntes_tech_pushid", pushId, false);
                service.onPushIdReceived(pushId, tag);
            } else {
                DebugLogger.log("push_log", "get pushid error"+result.getClass().getName()+" code="+result.getResultCode());
            }
        } else {
            DebugLogger.log("push_log", "get pushid error"+result.getClass().getName()+" code="+result.getResultCode());
        }
    }
}
