/*
 * An empty class with no members.
 */
package com.netease.caipiao.common.context;

class Placeholder {
}
