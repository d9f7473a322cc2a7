/*
 * Package-private class with no fields, methods or declared constructors.
 */
package com.netease.caipiao.common.util;

class EmptyMarker {
}
