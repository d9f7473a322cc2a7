/*
 * Package-private class with no fields, methods or constructors declared.
 */
package com.netease.caipiao.common.adapter;

class EmptyMarker2 {

}
