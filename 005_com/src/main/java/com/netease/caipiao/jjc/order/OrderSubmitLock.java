/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.netease.caipiao.jjc.order;

class OrderSubmitLock {
}
