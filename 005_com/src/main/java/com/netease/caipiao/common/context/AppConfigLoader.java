/*
 * Loads the bundled properties resource into the owning ServerConfig's debug, first-run, install,
 * id, description and build fields, and is meant to run as a Runnable. Any failure while reading
 * is logged and sets a default API server instead, and the stream is closed if it was opened.
 */
package com.netease.caipiao.common.context;

import com.netease.caipiao.common.types.Server;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

class AppConfigLoader implements Runnable {
    final ServerConfig config;

    AppConfigLoader(ServerConfig owner) {
        this.config = owner;
    }

    @Override
    public void run() {
        InputStream is = ServerConfig.class.getResourceAsStream("/assets/config.properties");
        Properties configProp = new Properties();
        try {
            configProp.load(is);
            // A missing key gives null, which Boolean.parseBoolean turns into false, so absent
            // flags read as off.
            boolean debugMode = Boolean.parseBoolean(configProp.getProperty("test"));
            config.debug = debugMode;
            config.firstRun = Boolean.parseBoolean(configProp.getProperty("first"));
            config.appInstall = Boolean.parseBoolean(configProp.getProperty("app_install"));
            config.appId = configProp.getProperty("app_id");
            config.appDesc = configProp.getProperty("app_desc");
            config.build = configProp.getProperty("build");
        } catch (Exception ex) {
            // Properties.load throws on a null stream, so a missing resource also ends up here;
            // fields assigned before the failure keep their new values.
            AppLogger.logErrorWithThrowable(ServerConfig.TAG, "failed to load app config", ex);
            config.apiServer = new Server("api.lottery.example");
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
