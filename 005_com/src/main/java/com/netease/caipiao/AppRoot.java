/*
 * Empty final class with no members at the package root.
 */
package com.netease.caipiao;

public final class AppRoot {
}
