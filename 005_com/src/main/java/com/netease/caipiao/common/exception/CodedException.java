/*
 * Checked exception carrying an error code that defaults to -1. Neither constructor sets the code.
 */
package com.netease.caipiao.common.exception;

public class CodedException extends Exception {
	protected int errorCode = -1;

	public CodedException() {
		super("");
	}

	public CodedException(Exception ex) {
		super(ex);
	}
}
