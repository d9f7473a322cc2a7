/*
 * Declares a no-argument callback, onAction, for implementers to run.
 */
package com.netease.caipiao.plugin.pluginplayground.widgt;

public interface ActionListener {
	public void onAction();
}
