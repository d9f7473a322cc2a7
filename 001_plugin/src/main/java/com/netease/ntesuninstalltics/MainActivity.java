/*
 * Starts the bundle framework, shows the layout, then builds report data and starts the uninstall
 * watcher with a fixed URL.
 */
package com.netease.ntesuninstalltics;

import android.app.Activity;
import android.os.Bundle;

import com.netease.tech.uninstallobserver.UninstallObserver;

import plugin.uninstall.FrameworkBootstrap;
import plugin.uninstall.UninstallUtil;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before buildReportData, because starting the framework registers the
		// AppInfoService that it reads.
		FrameworkBootstrap.startFramework(getApplicationContext());
		setContentView(R.layout.activity_main);

		UninstallObserver uninstallObserver = new UninstallObserver();
		UninstallUtil.buildReportData(this);
		uninstallObserver.observe(this,
				"http://lottery.example?a=mbx");
	}
}
