/*
 * Empty class with no members and no behaviour.
 */
package com.netease.caipiao.common.cs50;

class Placeholder {
}
