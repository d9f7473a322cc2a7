/*
 * Declares the contract for managing APK bundles: initialising with a context and a listener,
 * looking up downloaded or installed bundles, installing or refreshing remote bundles with
 * AsyncEventListener callbacks, and uninstalling by symbolic name.
 */
package org.elteria.apkplug.service;

import android.content.Context;

import org.osgi.framework.Bundle;

/**
 * APK Bundle管理服务类
 * 实现对APK Bundle的在线管理和安装
 */
public interface BundleManagerService {

	// Status
	static final int STATUS_ERR_DOWNLOAD = -1;//升级包下载失败
	static final int STATUS_ERR_INSTALL = -2;//升级包安装失败
	static final int STATUS_ERR_CANCEL = -3;//升级操作取消
	/**
	 * Negative codes mark failures and 0x1 marks success, so callers can tell them apart by sign.
	 */
	static final int STATUS_SCUCCESS = 0x1;
	
	/**
	 * Intent action names for bundle install, bundle uninstall and boot completion.
	 */
	static final String INTENT_ACTION_BUNDLE_INSTALLED =
			"org.elteria.apkplugin.INTENT_ACTION_BUNDLE_INSTALLED";
	
	static final String INTENT_ACTION_BUNDLE_UNINSTALLED =
			"org.elteria.apkplugin.INTENT_ACTION_BUNDLE_UNINSTALLED";
	
	static final String INTENT_ACTION_BOOT_COMPLETED =
			"org.elteria.apkplugin.INTENT_ACTION_BOOT_COMPLETED";
	public void init(Context context, AsyncEventListener listener);
	
	/**
	 * 根据Bundle符合名称，获取已经安装Bundle
	 * @param symbolicName
	 * @return
	 */
	public Bundle getBundleInfo(String symbolicName);
	
	/**
	 * 返回所有以下载或安装的bundle
	 */
	public Bundle[] getAllBundles();
	
	/**
	 * 返回所有以下载的已安装Bundle
	 */
	public Bundle[] getInstalledBundles();
	
	
	public Cancelable installRemoteBundlePackage(Bundle bundle, AsyncEventListener listener);
	/**
	 * 重新获取Bundle 信息
	 */
	public void refreshRemoteBundleInfo(String symbolicName, AsyncEventListener listener);
	
	public boolean unInstallPlugin(final String pluginSymbolicName);
	/**
	 * 已经完成启动返回true
	 */
	public boolean isBootCompleted();
}
