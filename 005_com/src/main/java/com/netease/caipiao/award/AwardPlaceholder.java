/*
 * Empty package-private class with no fields or methods.
 */
package com.netease.caipiao.award;

class AwardPlaceholder {
}
