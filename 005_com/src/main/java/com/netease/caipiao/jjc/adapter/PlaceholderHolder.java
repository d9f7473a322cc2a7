/*
 * Empty holder class with no fields, methods or behaviour.
 */
package com.netease.caipiao.jjc.adapter;

class PlaceholderHolder {}
