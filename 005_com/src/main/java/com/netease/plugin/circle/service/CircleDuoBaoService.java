/*
 * Plugin service that builds a DuoBaoRecordAction for an account id within a Context.
 */
package com.netease.plugin.circle.service;

import android.content.Context;

public interface CircleDuoBaoService {
    DuoBaoRecordAction getDuoBaoAction(Context context, String accountId);
}
