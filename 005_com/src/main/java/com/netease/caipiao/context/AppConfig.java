/*
 * Holds app-wide settings: log level, testing flag, main and payment servers, and the app version.
 * loadConfig reads /assets/config.properties and chooses test_url or lottery_url according to the
 * "test" property. getVersion lazily parses the installed package's versionName into major and
 * minor numbers.
 */
package com.netease.caipiao.context;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.netease.caipiao.types.Server;
import com.netease.caipiao.types.Version;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class AppConfig {

	private static final String TAG = AppConfig.class.getName();

	private int logLevel;
	private Version version;
	private Server server;
	private Server epayServer;
	private boolean testing = false;

	public AppConfig() {
		this.logLevel = 0;
	}

	public boolean isTesting() {
		return testing;
	}

	public void loadConfig() {
		// Loaded through the class loader. A missing resource gives null, which makes prop.load
		// throw and lands in the fallback branch.
		InputStream in = AppConfig.class.getResourceAsStream("/assets/config.properties");
		Properties prop = new Properties();
		try {
			prop.load(in);
			String log = prop.getProperty("log_level");
			// A missing log_level makes parseInt throw, which also triggers the fallback. A
			// missing "test" parses as false.
			this.logLevel = Integer.parseInt(log);
			String strTesting = prop.getProperty("test");
			this.testing = Boolean.parseBoolean(strTesting);
			if (testing) {
				this.server = new Server(prop.getProperty("test_url"));
			} else {
				this.server = new Server(prop.getProperty("lottery_url"));
			}
			this.epayServer = new Server("pay.example");
		} catch (Exception e) {
			AppLog.error(TAG, "failed to load app config", e);
			this.server = new Server("api.example");
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					// nothing more to do
				}
			}
		}
	}

	public Version getVersion() {
		// Computed once and cached, even when the package lookup failed, so a failed lookup keeps
		// returning the same unset Version.
		if (version == null) {
			version = new Version();
			// The package is looked up under Lottery's class name.
			String pName = Lottery.class.getName();
			try {
				PackageManager pm = AppContext.getInstance().getContext().getPackageManager();
				PackageInfo pinfo = pm.getPackageInfo(pName, PackageManager.GET_CONFIGURATIONS);
				String versionName = pinfo.versionName;
				// Example: versionName "2.13" gives major 2 and minor 13, split at the first dot.
				int index = versionName.indexOf('.');
				version.setMajor(Integer.parseInt(versionName.substring(0, index)));
				version.setMinor(Integer.parseInt(versionName.substring(index + 1)));
			} catch (PackageManager.NameNotFoundException e) {
				AppLog.error(TAG, "failed to get version ", e);
			}
		}
		return version;
	}

	public void setVersion(Version version) {
		this.version = version;
	}

	public Server getServer() {
		return server;
	}

	public void setServer(Server server) {
		this.server = server;
	}

	public int getLogLevel() {
		return logLevel;
	}

	public void setLogLevel(int logLevel) {
		this.logLevel = logLevel;
	}

	public Server getEpayServer() {
		return epayServer;
	}

	public void setEpayServer(Server epayServer) {
		this.epayServer = epayServer;
	}

}
