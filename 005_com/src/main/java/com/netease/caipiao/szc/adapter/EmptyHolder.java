package com.netease.caipiao.szc.adapter;

/**
 * EmptyHolder
 */
class EmptyHolder {
}
