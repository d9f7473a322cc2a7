/*
 * Declares check(), a test that returns a yes-or-no answer.
 */
package com.netease.caipiao.plugin.pluginplayground.widgt;

public interface ConditionChecker {
	public boolean check();
}
