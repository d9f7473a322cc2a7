/*
 * Loads the routing config while holding the service's lock. A copy saved in the app files is
 * applied first. Then the config bundled in assets is parsed. If it is newer than the saved copy,
 * or no saved copy parsed, it overwrites the file and becomes the service's config.
 */
package com.netease.tech.uibusimpl;

import com.netease.tech.common.util.DebugLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

class ConfigLoadTask implements Runnable {

	final UIBusServiceImpl service;

	ConfigLoadTask(UIBusServiceImpl service) {
		this.service = service;
	}

	@Override
	public void run() {
		synchronized (service) {
			try {
				UIBusConfig localConf = null;
				File file = new File(service.context.getFilesDir(),
						"uiconfig.data");
				// On first run the file does not exist, so localConf stays null and the bundled
				// config wins if it parses.
				if (file.exists()) {
					InputStream is = new FileInputStream(file);
					String json = DebugLogger.readString(is);
					is.close();
					localConf = UIBusConfig.parse(json);
					if (localConf != null) {
						service.config = localConf;
					}
				}

				InputStream is = service.context.getAssets().open(
						"uibusconfig.json");
				String json = DebugLogger.readString(is);
				// 用于写入新文件
				byte[] string = json.getBytes("utf-8");
				is.close();
				UIBusConfig conf = UIBusConfig.parse(json);

				// Example: saved ver 3 and asset ver 5 gives 5; saved 5 and asset 5 keeps the
				// saved copy.
				if (conf != null
						&& (localConf == null || conf.version > localConf.version)) {
					FileOutputStream fos = new FileOutputStream(file);
					fos.write(string);
					fos.close();
					service.config = conf;
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
