package com.netease.caipiao.szc.adapter;

/**
 * Game logo item
 */
class GameItem {
  /**
   * When this is empty, only logoRes is shown.
   */
  String logoUrl;
  int logoRes;
  String gameCode;
  String gameName;
}
