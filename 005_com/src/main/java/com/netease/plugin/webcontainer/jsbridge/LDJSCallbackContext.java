package com.netease.plugin.webcontainer.jsbridge;

/**
 * The page-side callback of one JS plug-in call; the web container answers through it.
 */
public class LDJSCallbackContext {
}
