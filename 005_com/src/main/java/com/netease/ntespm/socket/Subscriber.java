package com.netease.ntespm.socket;

/**
 * Receives the body (UTF-8 text) of each message pushed on a topic it subscribed to. Called on
 * the main thread.
 */
public interface Subscriber {

    void onReceive(String message);
}
