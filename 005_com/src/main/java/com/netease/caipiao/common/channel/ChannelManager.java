package com.netease.caipiao.common.channel;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

/**
 * Holds the keys of the distribution channel (third-party app ids, push keys, account product).
 * Lottery.initServices calls init2 once; the keys come from assets/channel.properties, and a key
 * the file lacks stays null (false for the switches).
 */
public class ChannelManager {
    private static ChannelManager instance;

    private ChannelConfig channelConfig = new ChannelConfig(new Properties());
    private ChannelAccount account = new ChannelAccount(null, null);

    public static synchronized ChannelManager getInstance() {
        if (instance == null) {
            instance = new ChannelManager();
        }
        return instance;
    }

    public void init2(Context context) {
        Properties props = new Properties();
        try {
            InputStream is = context.getAssets().open("channel.properties");
            try {
                props.load(is);
            } finally {
                is.close();
            }
        } catch (Exception e) {
            // no channel file: every key stays unset
        }
        channelConfig = new ChannelConfig(props);
        account = new ChannelAccount(props.getProperty("urs_product"), props.getProperty("urs_product_key"));
    }

    public ChannelConfig getChannelConfig() {
        return channelConfig;
    }

    public ChannelConfig getChannelConfig2() {
        return channelConfig;
    }

    public ChannelAccount getAccount() {
        return account;
    }
}
