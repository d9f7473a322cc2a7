// Stand-in for the feedback plug-in's public service (com.common.ntesfeedback.publicservice.FeedbackService),
// as MainActivity looks it up on the plug-in's bundle context. The feedback plug-in is not part of
// this project, so no bundle registers it and MainActivity finds none.
package com.common.ntesfeedback.publicservice;

import android.content.Context;

public interface FeedbackService {
    void setServiceTel(String tel);

    void start(Context context, String account, String userAgent, OnMessageListener listener);

    void stop();
}
