/*
 * Checked exception with no fields or constructors of its own.
 */
package com.netease.caipiao.error;

public class UnsupportedGameException extends Exception {
}
