package com.netease.caipiao.plugin.pluginplayground.context;

/**
 * Debug switch: when enabled, BaseRequest answers from files under ntes_lottery on external
 * storage before going to the network.
 */
public class PlayGroundState {
    public static boolean enabled = false;
}
