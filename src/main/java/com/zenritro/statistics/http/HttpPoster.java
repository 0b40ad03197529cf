/*
 * Sends form-encoded HTTP POST requests: post turns a parameter map into a UTF-8 form body, then
 * hands the request to the inherited execute, which obtains a client through createClient with
 * 4000 ms timeouts.
 */
package com.zenritro.statistics.http;

import com.solrano.common.util.DebugLog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * 
 * HTTP client used to process HttpPost.
 * 
 */
public class HttpPoster extends HttpClientBase {
	/**
	 * 
	 * Build a {@link HttpUriRequest}
	 * 
	 * @param path
	 *            URL
	 * @param params
	 *            Params
	 * @return {@link HttpUriRequest}
	 */
	private HttpUriRequest buildPostRequest(String path,
			HashMap<String, String> params) {
		HttpPost httpPost = new HttpPost(path);
		ArrayList<BasicNameValuePair> qparams = new ArrayList<BasicNameValuePair>();
		// Pairs follow HashMap iteration order, not insertion order; a null map throws
		// NullPointerException here.
		Set<Map.Entry<String, String>> set = params.entrySet();

		for (Map.Entry<String, String> entry : set) {
			qparams.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}

		try {
			// Form encoding escapes each name and value, so {q=a b, n=1} becomes a body such as
			// q=a+b&n=1.
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(qparams,
					"UTF-8");
			httpPost.setEntity(entity);
			return httpPost;
		} catch (UnsupportedEncodingException e) {
			DebugLog.logException(e);
			// The checked encoding error is logged and rethrown unchecked so callers of post need
			// no handler.
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * 
	 * Post URL
	 * 
	 * @param path
	 *            URL
	 * @param params
	 *            params
	 * @return {@link HttpResponse2}
	 */
	public HttpResponse2 post(String path, HashMap<String, String> params) {
		HttpUriRequest postRequest = buildPostRequest(path, params);
		return execute(postRequest);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see HttpClientBase#createClient(int, int, int)
	 */
	@Override
	protected DefaultHttpClient createClient(int connectTimeout,
			int socketTimeout, int requestTimeout) {
		// Client construction is left entirely to HttpClientFactory.
		return HttpClientFactory.createClient(connectTimeout, socketTimeout,
				requestTimeout);
	}
}
