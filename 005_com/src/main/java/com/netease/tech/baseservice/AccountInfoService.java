package com.netease.tech.baseservice;

/**
 * The signed-in account as the host hands it to plug-ins.
 */
public interface AccountInfoService {

    AccountInfo getAccountInfo();
}
