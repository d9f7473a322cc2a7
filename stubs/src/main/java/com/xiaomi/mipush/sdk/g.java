// Stand-in for the Xiaomi push message, by the obfuscated name XiaomiMessageReceiver uses.
package com.xiaomi.mipush.sdk;

public class g {
    private final String content;

    public g(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "content={" + content + "}";
    }
}
