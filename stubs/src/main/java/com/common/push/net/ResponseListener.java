// Stand-in for the push SDK's response callback (com.common.push.net.ResponseListener).
package com.common.push.net;

public interface ResponseListener {
    void onResponse(Response result);
}
