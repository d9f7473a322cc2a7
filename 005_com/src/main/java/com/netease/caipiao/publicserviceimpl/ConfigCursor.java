/*
 * Serves app information through the CursorBase cursor methods. getString maps a column index to
 * an AppInfo value, and getInt returns a fixed number.
 */
package com.netease.caipiao.publicserviceimpl;

import com.netease.caipiao.common.info.AppInfo;

class ConfigCursor extends CursorBase {
  final TestProvider provider;
  String[] columnNames = { "ua", "channel", "product", "version", "versionCode", "apiLevel" };

  ConfigCursor(TestProvider provider) {
    this.provider = provider;
  }

  @Override
  public String getString(int index) {
    // Indexes 0 to 4 map in order onto the first five column names. Any other index, including 5
    // ("apiLevel"), gives null.
    if (index == 0) {
      return AppInfo.getUserAgent();
    } else if (index == 1) {
      return AppInfo.getChannel();
    } else if (index == 2) {
      return AppInfo.getUserId();
    } else if (index == 3) {
      return AppInfo.getVersion();
    } else if (index == 4) {
      return AppInfo.getVersionCode();
    }
    return null;
  }

  @Override
  public String[] getColumnNames() {
    return columnNames;
  }

  @Override
  public int getInt(int index) {
    // The index is ignored, so every column read as an int returns 25.
    return 25;
  }
}
