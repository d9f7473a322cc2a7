/*
 * Empty package-private class with no fields or methods.
 */
package com.netease.caipiao.common.http;

class ReservedPlaceholder {
}
