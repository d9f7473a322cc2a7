package com.netease.caipiao.common.context;

import com.netease.caipiao.common.types.Server;

public class ServerConfig {
    static final String TAG = ServerConfig.class.getName();
    private Server gameServer;
    private Server payServer;

    public boolean isProxyEnabled() {
        return proxyEnabled;
    }

    public String getProxyHost() {
        return proxyHost;
    }

    public String getProxyPort() {
        return proxyPort;
    }

    public boolean isHttpsEnabled() {
        return httpsEnabled;
    }

    boolean proxyEnabled;
    String environment;
    String proxyHost;
    /**
     * Port is held as a string.
     */
    String proxyPort;
    boolean httpsEnabled;

    public boolean isDebug() {
        return debug;
    }

    boolean debug;

    /**
     * Sets fixed hosts, then posts a logger to Lottery.mainHandler. That handler exists only after
     * initServices, so this must run later.
     */
    public void initServers() {
        apiServer = new Server("api.lottery.example");
        payServer = new Server("pay.lottery.example");
        gameServer = new Server("api.games.lottery.example");
        postConfigUpdate();
    }

    Server apiServer;

    public Server getGameServer() {
        return gameServer;
    }

    private void postConfigUpdate() {
        Lottery.mainHandler.post(new DebugLogger(this));
    }

    public String getEnvironment() {
        return environment;
    }

    public Server getApiServer() {
        return apiServer;
    }

    public Server getPayServer() {
        return payServer;
    }
}
