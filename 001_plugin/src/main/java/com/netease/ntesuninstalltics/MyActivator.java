/*
 * Bundle activator whose start step wires AppInfoManager to the context and then launches the
 * uninstall watcher with a report URL.
 */
package com.netease.ntesuninstalltics;

import com.netease.tech.uninstallobserver.UninstallObserver;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

import plugin.uninstall.UninstallUtil;

public class MyActivator implements BundleActivator {

	public MyActivator() {
	}

	public void onStart(BundleContext context) {
		AppInfoManager.getInstance().init(context);
		UninstallObserver uninstallObserver = new UninstallObserver();
		// AppInfoManager must be initialised first, since buildReportData reads its service; a
		// null result is concatenated as the text null.
		uninstallObserver.observe(context.getAPKContext(),
				"http://analytics.example/uninstall?"
						+ UninstallUtil.buildReportData(context.getAPKContext()
								.getApplicationContext()));
		
	}

	public void onStop(BundleContext context) {
	}

}
