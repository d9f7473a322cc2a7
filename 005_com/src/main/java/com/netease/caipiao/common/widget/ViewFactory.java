/*
 * Builds a view for the given parent on demand.
 */
package com.netease.caipiao.common.widget;

import android.view.View;
import android.view.ViewGroup;

public interface ViewFactory {

	public View createView(ViewGroup parent);

}
