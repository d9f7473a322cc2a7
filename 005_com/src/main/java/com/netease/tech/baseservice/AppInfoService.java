package com.netease.tech.baseservice;

/**
 * Host application facts that plug-ins read through the framework's service registry.
 */
public interface AppInfoService {

    int getAPILevel();

    String getChannel();

    String getProduct();

    String getUserAgent();

    String getVersion();

    String getVersionCode();

    boolean isTest();
}
