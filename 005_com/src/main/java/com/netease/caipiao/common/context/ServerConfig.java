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
    boolean firstRun;
    boolean appInstall;
    String appId;
    String appDesc;
    String build;
    boolean localMode;

    public boolean isDebugMode() {
        return debug;
    }

    public boolean isDebugEnabled() {
        return debug;
    }

    public boolean isTestMode() {
        return debug;
    }

    /**
     * Switching accounts (and servers) from the login page is a test-build feature.
     */
    public boolean isAccountSwitchEnabled() {
        return debug;
    }

    /**
     * When set, BaseLotteryRequest reads responses from files on external storage.
     */
    public boolean isLocalMode() {
        return localMode;
    }

    /**
     * A first-release build shows the classic guide with a single page.
     */
    public boolean showClassicGuide() {
        return firstRun;
    }

    public boolean isSingleGuide() {
        return firstRun;
    }

    public boolean isInstallPromptEnabled() {
        return appInstall;
    }

    /**
     * The package of the partner app that the guide offers to install.
     */
    public String getInstallPackage() {
        return appId;
    }

    public String getChannel() {
        return appId;
    }

    public String getInstallText() {
        return appDesc;
    }

    public String getBuildNumber() {
        return build;
    }

    public Server getMainHost() {
        return apiServer;
    }

    /**
     * Login and account activation go over https to this host.
     */
    public Server getBackupHost() {
        return payServer;
    }

    public Server getGatewayHost() {
        return gameServer;
    }

    public Server getShareHost() {
        return apiServer;
    }

    /**
     * Sets fixed hosts, then posts the config loader to Lottery.mainHandler. That handler exists only after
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
        Lottery.mainHandler.post(new AppConfigLoader(this));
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
