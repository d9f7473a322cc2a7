// Stand-in for the Xiaomi push command result, by the obfuscated name XiaomiMessageReceiver uses:
// a() the command, b() its arguments, c() the result code (0 = success).
package com.xiaomi.mipush.sdk;

import java.util.List;

public class f {
    private final String command;
    private final List<String> arguments;
    private final long resultCode;

    public f(String command, List<String> arguments, long resultCode) {
        this.command = command;
        this.arguments = arguments;
        this.resultCode = resultCode;
    }

    public String a() {
        return command;
    }

    public List<String> b() {
        return arguments;
    }

    public long c() {
        return resultCode;
    }
}
