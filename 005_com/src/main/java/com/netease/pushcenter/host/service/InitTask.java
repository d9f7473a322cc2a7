/*
 * Runs at service start-up: clears a stored push id that fails validation, marks the item store
 * ready, then calls the service's onInitReady.
 */
package com.netease.pushcenter.host.service;

import com.common.push.util.PushUtil;

class InitTask implements Runnable{
    final PushService service;
    InitTask(PushService service) {
        this.service = service;
    }
    @Override
    public void run() {
        //check the pushId validate and delete it
        if (!PushUtil.isValidPushId(service.itemStore.pushId)) {
            service.itemStore.setPushId("");
        }
        service.itemStore.setReady(true);
        service.onInitReady();
    }
}
