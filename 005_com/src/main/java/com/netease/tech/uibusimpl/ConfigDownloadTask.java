/*
 * Fetches routing config JSON from a URL on a background thread. It adopts the result only if it
 * parses and its version is newer than the service's current one. In that case it also saves the
 * raw text to uiconfig.data in the app files, so the next local load sees it.
 */
package com.netease.tech.uibusimpl;

import com.netease.tech.common.util.DebugLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

class ConfigDownloadTask implements Runnable {

	final UIBusServiceImpl service;
	final String url;

	ConfigDownloadTask(UIBusServiceImpl service, String url) {
		this.service = service;
		this.url = url;
	}

	@Override
	public void run() {
		try {
			URL urlC = new URL(url);
			URLConnection connection = urlC.openConnection();
			// Sets a 20-second connect timeout; no read timeout is set.
			connection.setConnectTimeout(20000);
			InputStream is = connection.getInputStream();
			String json;
			// 用于写入新文件
			byte[] string;
			try {
				json = DebugLogger.readString(is);
				// The bytes are taken before parsing so that the file holds exactly the downloaded
				// text.
				string = json.getBytes("utf-8");
			} finally {
				is.close();
			}
			UIBusConfig conf = UIBusConfig.parse(json);
			if (conf != null) {
				// An equal version keeps the current config; a null current config accepts
				// anything that parses.
				if (service.config == null || conf.version > service.config.version) {
					File file = new File(service.context.getFilesDir(),
							"uiconfig.data");
					FileOutputStream fos = new FileOutputStream(file);
					try {
						fos.write(string);
					} finally {
						fos.close();
					}
					service.config = conf;
				}
			}
		} catch (MalformedURLException e) {
			// Failures are only logged, and the service keeps its previous config.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}
}
