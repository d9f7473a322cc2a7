// Stand-in for the feedback plug-in's listener (com.common.ntesfeedback.publicservice.OnMessageListener):
// told the count of unread feedback replies.
package com.common.ntesfeedback.publicservice;

public interface OnMessageListener {
    void onReceiveMsg(int count);
}
