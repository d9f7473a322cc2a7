/*
 * X509 trust manager that accepts every client chain without checks and rejects every server chain
 * by throwing CertificateException; it returns null instead of listing issuers.
 */
package com.netease.urs.http;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

class TrustAllManager implements X509TrustManager {

	@Override
	public void checkClientTrusted(X509Certificate[] cert, String authType) {
	}

	@Override
	public void checkServerTrusted(X509Certificate[] cert, String authType)
			throws CertificateException {
		throw new CertificateException();
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return null;
	}
}
