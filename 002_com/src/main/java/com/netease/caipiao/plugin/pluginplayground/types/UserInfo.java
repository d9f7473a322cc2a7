package com.netease.caipiao.plugin.pluginplayground.types;

/**
 * The user's details held by UserSession; nothing in the plug-in reads them yet.
 */
public class UserInfo {
}
