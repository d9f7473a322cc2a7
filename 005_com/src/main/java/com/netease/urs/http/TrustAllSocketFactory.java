/*
 * Apache SSLSocketFactory subclass whose sockets come from its own TLS context, initialized with
 * TrustAllManager as its single trust manager, rather than from the keystore handed to the
 * superclass constructor.
 */
package com.netease.urs.http;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

class TrustAllSocketFactory extends SSLSocketFactory {
	/**
	 * Created after super(keystore) returns; the constructor body then calls init on it.
	 */
	SSLContext sslContext = SSLContext.getInstance("TLS");

	public TrustAllSocketFactory(KeyStore keystore)
			throws NoSuchAlgorithmException, KeyManagementException,
			KeyStoreException, UnrecoverableKeyException {
		super(keystore);

		TrustManager tm = new TrustAllManager();
		sslContext.init(null, new TrustManager[] { tm }, null);
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {
		// A port of -1 means none was given, so 443 is used.
		if (port == -1) {
			port = 443;
		}
		return sslContext.getSocketFactory().createSocket(socket, host, port,
				autoClose);
	}


	@Override
	public Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}

	@Override
	public boolean isSecure(Socket sock) {
		// Reports every socket as secure whatever its type.
		return true;
	}
}
