package com.zenritro.statistics.http;

import java.security.KeyStore;

import org.apache.http.HttpVersion;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

/**
 * Creates the {@link DefaultHttpClient} that executes the requests: plain
 * sockets for http and {@link SSLSocketFactory} for https.
 * 
 */
@SuppressWarnings("deprecation")
class HttpClientFactory {

	/**
	 * @param connectTimeout
	 *            timeout in ms for attempting a connection.
	 * @param socketTimeout
	 *            timeout in ms for waiting for data.
	 * @param requestTimeout
	 *            timeout in ms for getting a connection from the manager.
	 */
	static DefaultHttpClient createClient(int connectTimeout, int socketTimeout, int requestTimeout) {
		HttpParams params = new BasicHttpParams();
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
		HttpConnectionParams.setConnectionTimeout(params, connectTimeout);
		HttpConnectionParams.setSoTimeout(params, socketTimeout);
		ConnManagerParams.setTimeout(params, requestTimeout);

		SchemeRegistry registry = new SchemeRegistry();
		registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		try {
			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			trustStore.load(null, null);
			registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		} catch (Exception e) {
			// Without the https scheme only http requests can be made.
		}
		ClientConnectionManager manager = new ThreadSafeClientConnManager(params, registry);
		return new DefaultHttpClient(manager, params);
	}

	/**
	 * Releases the client's connections.
	 */
	static void close(DefaultHttpClient client) {
		client.getConnectionManager().shutdown();
	}
}
