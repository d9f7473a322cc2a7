package com.netease.plugin.sportlive.adapter;

/**
 * 空的占位类
 *
 */
class Placeholder {
}
