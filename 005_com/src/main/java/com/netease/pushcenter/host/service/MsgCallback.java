/*
 * Handles each message-poll response and schedules the next poll on the service handler. On
 * success it resets both error counters, matches returned messages to each registered PushItem by
 * package name or alias, skips ids already received, and sends each item two broadcasts, one with
 * plain and one with AES-encrypted contents. On failure the result and HTTP codes choose between
 * retryRunnable and pollRunnable and their delay; a null result clears msgRequest but schedules
 * nothing.
 */
package com.netease.pushcenter.host.service;

import android.content.Intent;

import com.common.push.log.DebugLogger;
import com.common.push.net.Response;
import com.common.push.net.ResponseListener;
import com.common.push.util.AESCryptor;
import com.netease.pushcenter.host.model.PushItem;
import com.netease.pushcenter.host.protocol.MsgResponse;
import com.netease.pushcenter.host.protocol.PushMessage;

import java.util.ArrayList;

class MsgCallback implements ResponseListener{
    final PushService service;
    MsgCallback(PushService service) {
        this.service = service;
    }

    @Override
    public void onResponse(Response result) {
        // Cleared before any branch runs, including for a null result.
        service.msgRequest = null;
        if (result != null && result.isSuccess() && result instanceof MsgResponse) {
            //收到了msg，需要开始下一次轮询
            service.msgErrorCount = 0;
            service.pushIdErrorCount = 0;
            MsgResponse response = (MsgResponse) result;
            DebugLogger.log("push_log", "get msg = "+response.getContent());
            PushItemStore store = service.itemStore;
            if (store != null) {
                ArrayList<PushItem> items = store.getItems();
                PushMessage[] messages = response.getMessages();
                if (messages != null) {
                    // receivedIds is checked and filled across all items, so a message matching
                    // two items reaches only the first of them in list order.
                    for (int i = 0; i < items.size(); i++) {
                        PushItem item = items.get(i);
                        String pkName = item.getPackageName();
                        String alias = item.getAlias();
                        ArrayList<PushMessage> msgs = new ArrayList<PushMessage>();
                        for (int j = 0; j < messages.length; j++) {
                            PushMessage m = messages[j];
                            if (m != null) {
                                if (((m.getPackageName()!= null && m.getPackageName().equals(pkName)) || (m.getAlias() != null && m.getAlias().equals(alias)))
                                        && !service.receivedIds.contains(m.getId())) {
                                    service.receivedIds.add(m.getId());
                                    // Keeps the received-id record bounded: once it holds more
                                    // than 200 ids, remove(0) drops one entry.
                                    if (service.receivedIds.size()>200) {
                                        service.receivedIds.remove(0);
                                    }
                                    msgs.add(messages[j]);
                                }
                            }
                        }
                        if (msgs.size() > 0) {
                            //发出广播
                            Intent broadIntent = new Intent();
                            // Both arrays are index-aligned with msgs: entry k of each comes from
                            // msgs.get(k).
                            String[] messageString = new String[msgs.size()];
                            Intent encriptBroadIntent = new Intent();
                            String[] encriptMessageString = new String[msgs.size()];
                            for (int k = 0; k < msgs.size(); k++) {
                                messageString[k] = msgs.get(k).getContent();
                                encriptMessageString[k] = AESCryptor.encrypt(msgs.get(k).getContent());
                                DebugLogger.log("push_log", "msg = "+msgs.get(k).getContent() + " enCryptMsg = "+encriptMessageString[k]);
                            }
                            broadIntent.setAction("com.netease.tech.pushcenter.intent.RECEIVER");
                            // Each broadcast carries the item's category and is limited to the
                            // item's package when that name is non-empty; with a null or empty
                            // name any matching receiver gets it.
                            broadIntent.addCategory(item.getCategory());
                            if (pkName != null && pkName.length() > 0) {
                                broadIntent.setPackage(pkName);
                            }
                            broadIntent.putExtra("from", "pushcenter_2");
                            broadIntent.putExtra("pushmessages", messageString);
                            service.context.sendBroadcast(broadIntent);

                            encriptBroadIntent.setAction("com.netease.tech.pushcenter.intent.encript.RECEIVER");
                            encriptBroadIntent.addCategory(item.getCategory());
                            if (pkName != null && pkName.length() > 0) {
                                encriptBroadIntent.setPackage(pkName);
                            }
                            encriptBroadIntent.putExtra("pushmessages", encriptMessageString);
                            service.context.sendBroadcast(encriptBroadIntent);
                        }
                    }
                }

            }
            //正常收到了消息，直接进行下一次轮询
            service.handler.removeCallbacks(service.pollRunnable);
            // Removing pending pollRunnable callbacks before posting leaves a single queued poll,
            // which runs right away.
            service.handler.post(service.pollRunnable);
        } else  if (result != null){
            boolean handleIt = false;
            // Code -5 with HTTP 534 is treated as an invalid push id and goes to retryRunnable; -5
            // with any other HTTP code leaves handleIt false and falls through to the generic
            // backoff below.
            if (result.getResultCode() == -5) {
                DebugLogger.log("push_log", "get msg sever error");
                int httpCode = result.getHttpCode();
                if (httpCode == 534) {
                    if (service.pushIdErrorCount<3) {
                        service.pushIdErrorCount ++;
                    }
                    DebugLogger.log("push_log", "get msg pushId invalid");
                    handleIt = true;
                    // pushIdErrorCount is capped at 3, so the first 534 after a success asks for
                    // getDelay(1), and the fourth and later ones still ask for getDelay(3).
                    long delay = service.getDelay(service.pushIdErrorCount);
                    service.handler.removeCallbacks(service.retryRunnable);
                    service.handler.postDelayed(service.retryRunnable, delay);
                }
            } else if (result.getResultCode() == -6) {
                handleIt = true;
                DebugLogger.log("push_log", "get msg timeout");
                //超时后继续去连接
                service.handler.removeCallbacks(service.pollRunnable);
                // A timeout (-6) counts as no error; polling restarts at once.
                service.handler.post(service.pollRunnable);
            } else  if (result.getResultCode() == -2) {
                handleIt = true;
                //取消了当前链接
                DebugLogger.log("push_log", "get msg cancel");
                // On cancellation (-2) polling state is reset, a PollTask is set to call
                // pollMessages after 5000 ms, and pollRunnable is also queued at once.
                service.resetPolling();
                service.handler.postDelayed(new PollTask(this), 5000);
                service.handler.removeCallbacks(service.pollRunnable);
                service.handler.post(service.pollRunnable);
            }
            if (!handleIt) {
                // Unhandled failures raise msgErrorCount up to 3 and repost pollRunnable after a
                // delay: 1 ms for HTTP 304, otherwise getDelay(msgErrorCount), e.g. getDelay(2)
                // for the second failure in a row.
                if (service.msgErrorCount < 3) {
                    service.msgErrorCount ++;
                }
                long delay = 0;
                if (result.getHttpCode() == 304) {
                    //304错误直接重试就可以了
                    delay = 1;
                } else {
                    delay = service.getDelay(service.msgErrorCount);
                }
                DebugLogger.log("push_log", "get msg not deal "+result.getResultCode()+" httpCode="+result.getHttpCode()+" delay="+delay);
                service.handler.removeCallbacks(service.pollRunnable);
                service.handler.postDelayed(service.pollRunnable, delay);
            }
        }
    }
}
