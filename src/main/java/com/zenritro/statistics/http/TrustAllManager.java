/*
 * Checks X.509 certificate chains by delegating to the platform's default trust manager, found
 * once at construction from a TrustManagerFactory initialised with the system trust store. If no
 * X509TrustManager is found, every check throws CertificateException and no issuers are accepted.
 */
package com.zenritro.statistics.http;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trust manager that checks certificates against the system's default trust
 * store.
 * 
 */
class TrustAllManager implements X509TrustManager {
	final TrustAllSocketFactory owner;

	/**
	 * The platform's default trust manager the checks are delegated to.
	 */
	private final X509TrustManager defaultTrustManager;

	TrustAllManager(TrustAllSocketFactory owner)
			throws NoSuchAlgorithmException, KeyStoreException {
		this.owner = owner;
		TrustManagerFactory factory = TrustManagerFactory
				.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// A null KeyStore makes the factory load the default system trust store.
		factory.init((KeyStore) null);
		X509TrustManager found = null;
		// The first X509TrustManager returned is kept; any later ones are ignored.
		for (TrustManager tm : factory.getTrustManagers()) {
			if (tm instanceof X509TrustManager) {
				found = (X509TrustManager) tm;
				break;
			}
		}
		defaultTrustManager = found;
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		if (defaultTrustManager == null) {
			// Rejecting rather than accepting when no delegate exists means a missing trust store
			// fails the handshake.
			throw new CertificateException("No default trust manager");
		}
		defaultTrustManager.checkClientTrusted(chain, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		if (defaultTrustManager == null) {
			throw new CertificateException("No default trust manager");
		}
		defaultTrustManager.checkServerTrusted(chain, authType);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		if (defaultTrustManager == null) {
			// An empty array, not null, so callers can iterate it.
			return new X509Certificate[0];
		}
		return defaultTrustManager.getAcceptedIssuers();
	}
}
