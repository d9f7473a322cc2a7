/*
 * Creates one shared UIBusServiceImpl on the first request. Later calls ignore the context and
 * return the same instance.
 */
package com.netease.tech.uibusimpl;

import android.content.Context;

import com.netease.tech.uibus.UIBusService;

public class UIBusProvider {
	static UIBusServiceImpl instance;

	public static UIBusService getInstance(Context context) {
		if (instance == null) {
			instance = new UIBusServiceImpl(context);
		}
		return instance;
	}
}
