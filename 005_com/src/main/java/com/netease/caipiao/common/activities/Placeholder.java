/*
 * Declares an empty package-private class with no members.
 */
package com.netease.caipiao.common.activities;

class Placeholder {
}
