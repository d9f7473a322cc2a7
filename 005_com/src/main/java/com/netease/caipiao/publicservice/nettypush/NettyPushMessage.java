package com.netease.caipiao.publicservice.nettypush;

import com.netease.caipiao.common.json.JsonMapper;

/**
 * A message of the socket push, posted on EventBus: msgType tells its receiver (1 award,
 * 2 lucky-buy coupon, 3 lucky-buy auto participation) and content is that receiver's JSON.
 */
public class NettyPushMessage {

    private int msgType;

    private String content;

    /**
     * Reads {"msgType":..,"content":".."}; null when the text is not such JSON.
     */
    public static NettyPushMessage parse(String json) {
        return JsonMapper.getInstance().fromJson(json, NettyPushMessage.class);
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
