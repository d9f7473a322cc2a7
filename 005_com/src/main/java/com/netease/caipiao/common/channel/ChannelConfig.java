package com.netease.caipiao.common.channel;

import java.util.Properties;

/**
 * The keys of one channel, read from its properties.
 */
public class ChannelConfig {
    private final Properties props;

    ChannelConfig(Properties props) {
        this.props = props;
    }

    /**
     * Any other key of the channel file; null when the file lacks it.
     */
    public String get(String key) {
        return props.getProperty(key);
    }

    private boolean flag(String key) {
        return Boolean.parseBoolean(props.getProperty(key));
    }

    public String getProduct() {
        return props.getProperty("product");
    }

    public String getProductId() {
        return props.getProperty("product_id");
    }

    public String getProductKey() {
        return props.getProperty("product_key");
    }

    public String getAppKey() {
        return props.getProperty("app_key");
    }

    public String getAppSecret() {
        return props.getProperty("app_secret");
    }

    public String getPushDomain() {
        return props.getProperty("push_domain");
    }

    public String getPushSecret() {
        return props.getProperty("push_secret");
    }

    /**
     * The WeChat app id; getAppId and getWxAppId are the same key.
     */
    public String getWeixinAppId() {
        return props.getProperty("weixin_app_id");
    }

    public String getWxAppId() {
        return getWeixinAppId();
    }

    public String getAppId() {
        return getWeixinAppId();
    }

    public String getYixinAppId() {
        return props.getProperty("yixin_app_id");
    }

    public String getQqAppId() {
        return props.getProperty("qq_app_id");
    }

    /**
     * Tag of the tab MainActivity opens first; null keeps the default tab.
     */
    public String getStartTab() {
        return props.getProperty("start_tab");
    }

    public boolean isWeixinSupported() {
        return getWeixinAppId() != null;
    }

    public boolean isWeixinPayEnabled() {
        return flag("weixin_pay");
    }

    public boolean isQqLoginEnabled() {
        return flag("qq_login");
    }

    public boolean isWxLoginEnabled() {
        return flag("wx_login");
    }

    /**
     * True when the login page takes its third-party login switches from the server.
     */
    public boolean useServerLoginConfig() {
        return flag("server_login_config");
    }
}
