package com.netease.caipiao.plugin.pluginplayground.types;

/**
 * Request constants.
 */
public class Constants {
    /**
     * Base of the DESede key that encrypted requests mix with their stamp. The real key material is
     * not part of this source, so these zero bytes stand in: encrypted requests are sent, but a
     * server expecting the real key cannot read them.
     */
    public static final byte[] ecodeStr = new byte[24];
}
