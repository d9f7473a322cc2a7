/*
 * Checked exception with no extra state of its own.
 */
package com.netease.caipiao.common.exception;

public class SimpleException extends Exception {
}
