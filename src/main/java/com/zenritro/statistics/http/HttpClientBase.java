package com.zenritro.statistics.http;

import android.os.Environment;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import com.zenritro.statistics.exception.DetailedException;
import com.zenritro.statistics.exception.RequestException;

/**
 * Helper class that is used as an abstract base class for HTTP clients that
 * execute the request.
 * 
 */
abstract class HttpClientBase {
	/**
	 * 
	 * Sdcard path
	 */
	private static String externalStoragePath = Environment
			.getExternalStorageDirectory().getPath();

	/**
	 * 
	 * Returns an {@link DefaultHttpClient} to execute the
	 * {@link HttpUriRequest}.
	 * 
	 * @param connectTimeout
	 *            timeout in ms for attempting a connection.
	 * @param socketTimeout
	 *            timeout in ms for waiting for data.
	 * @param requestTimeout
	 *            timeout in ms for waiting for the HTTP request to get a http
	 *            connection.
	 * @return {@link DefaultHttpClient}
	 */
	protected abstract DefaultHttpClient createClient(int connectTimeout,
			int socketTimeout, int requestTimeout);

	/**
	 * Executes an {@link HttpUriRequest} on the device.
	 * 
	 * @param request
	 *            {@link HttpUriRequest}
	 * @return {@link HttpResponse2}
	 */
	protected HttpResponse2 execute(HttpUriRequest request) {
		// Declared outside the try so that finally can close it when execute or reading the body
		// fails.
		DefaultHttpClient client = null;

		try {
			// Connecting, reading from the socket and waiting for a pooled connection are each
			// limited to 4000 ms.
			client = createClient(4000, 4000, 4000);
			HttpResponse response = client.execute(request);
			// The whole body is read into memory. The status is returned as text, so 200 becomes
			// "200".
			String content = EntityUtils.toString(response.getEntity());
			int status = response.getStatusLine().getStatusCode();
			return new HttpResponse2(String.valueOf(status), content);
		} catch (ConnectTimeoutException e) {
			// These exceptions are checked, yet this method declares none. Callers that need them
			// must catch them explicitly.
			throw sneakyThrow(new RequestException(e.getMessage(), e));
		} catch (SocketTimeoutException e) {
			throw sneakyThrow(new RequestException(e.getMessage()));
		} catch (IOException e) {
			throw sneakyThrow(new DetailedException(e));
		} catch (ParseException e) {
			throw sneakyThrow(new DetailedException(e));
		} finally {
			if (client != null) {
				HttpClientFactory.close(client);
			}
		}
	}

	/**
	 * Throws the given checked exception without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(
			Throwable thrown) throws T {
		// The cast is erased and T is inferred as RuntimeException at the call sites, so a checked
		// exception passes the compiler. The throw at each call site only marks the end of control
		// flow.
		throw (T) thrown;
	}
}
