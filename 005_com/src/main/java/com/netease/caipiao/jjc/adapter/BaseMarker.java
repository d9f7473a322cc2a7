/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.netease.caipiao.jjc.adapter;

class BaseMarker {
}
