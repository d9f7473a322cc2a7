/*
 * Holds a host address and an optional port, built from a "host:port" string, from separate parts,
 * or set later. The port stays null when it is missing or not numeric. getPort then reports 80,
 * and getUrl leaves the port out.
 */
package com.netease.plugin.calculate.prize.bean;

import plugin.caculateprize.CommonUtils;

public class Server {
    private String address;

    private Integer port = null;

    public Server() {
    }

    public Server(String urlString) {
        // "host:8080" splits into address "host" and port 8080; in "host:1:2" only the second part
        // is read, and a null string throws NullPointerException.
        String[] us = urlString.split(":");
        this.address = us[0];
        if (us.length > 1) {
            try {
                // A non-numeric port such as "host:abc" is ignored, leaving port null.
                this.port = Integer.parseInt(us[1]);
            } catch (Exception e) {
            }
        }

    }

    public Server(String address, int port) {
        super();
        this.address = address;
        this.port = port;
    }

    public Server(String address, String sport) {
        super();
        this.address = address;
        if (!CommonUtils.isEmpty(sport)) {
            try {
                this.port = Integer.parseInt(sport);
            } catch (Exception e) {
            }
        }
    }

    public String getAddress() {
        return address;
    }

    public Integer getPort() {
        if (port != null) {
            return port;
        } else {
            // 80 is only reported: the field stays null, so getUrl still omits the port.
            return 80;
        }
    }

    /**
     * Returns null without an address, "host:8080" with a port, and just "host" without one.
     */
    public String getUrl() {
        if (address == null) {
            return null;
        } else {
            if (port != null) {
                return address + ":" + port;
            } else {
                return address;
            }
        }
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

}
