/*
 * Checked exception for an unexpected HTTP status; besides its message it can carry the server's
 * error body text, which stays null unless it is set.
 */
package com.netease.caipiao.common.http;

public class ServerErrorException extends Exception {

	public ServerErrorException() {
		super("");
	}
	
	public ServerErrorException(String msg){
		super(msg);
	}

    private String errorDescription = null;

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }
}
