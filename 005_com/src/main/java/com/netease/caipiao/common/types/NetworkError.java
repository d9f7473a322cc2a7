/*
 * Holds one network error report made of four strings (model, ver, net and exception text). The
 * empty constructor leaves all four null until the setters fill them, for example from JSON.
 */
package com.netease.caipiao.common.types;

public class NetworkError {
    private String model;
    private String ver;
    private String net;
    private String exception;

    public NetworkError() {
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getNet() {
        return net;
    }

    public void setNet(String net) {
        this.net = net;
    }

    public String getException() {
        return exception;
    }

    public void setException(String exception) {
        this.exception = exception;
    }
}
