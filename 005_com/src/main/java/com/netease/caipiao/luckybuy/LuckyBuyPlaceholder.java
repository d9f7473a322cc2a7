/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.netease.caipiao.luckybuy;

class LuckyBuyPlaceholder {
}
