/*
 * Contract for handling a command by its id, given an SQLite database supplied by the caller.
 */
package com.netease.pluginremotecommand.service;

import android.database.sqlite.SQLiteDatabase;

public interface RemoteCmdManagerService {

    public void HandleCmd(String cmdId, SQLiteDatabase externalMessageDb);
}
