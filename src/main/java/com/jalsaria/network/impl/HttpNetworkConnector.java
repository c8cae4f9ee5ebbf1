/*
 * Sends an IHttpRequest over HttpURLConnection and reports progress to an IRequestStatusListener.
 * execute builds the URL, sets TLS, timeouts and headers, and writes a POST body. It then reads
 * the answer in chunks, checking for cancellation, and passes the handler's object to
 * onRequestDone. sendHttpRequestSync runs this on the caller's thread and returns what was stored
 * in result; sendHttpRequest runs it on a shared pool.
 */
package com.jalsaria.network.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import unnamed.HttpRequestRunnable;
import unnamed.RequestStatusAdapter;
import unnamed.SystemHostnameVerifier;
import unnamed.SystemTrustManager;

/**
 * Runs an IHttpRequest over HttpURLConnection, on the calling thread or on a pool thread.
 */
public class HttpNetworkConnector {

	/** Turns an answer into the object the listener gets. */
	public interface IResponseHandler {
		/** status is the HTTP status, or -1 (data null) when no answer came. */
		Object handleResponse(int status, byte[] data);
	}

	private static final int TIMEOUT = 15000;
	/**
	 * Static, so every connector shares one pool; a cached pool starts threads as needed and
	 * reuses idle ones.
	 */
	private static final ExecutorService executor = Executors.newCachedThreadPool();

	private Object result;

	/** Runs the request on this thread and returns what the handler made of the answer. */
	public synchronized Object sendHttpRequestSync(Context context, IHttpRequest request, IResponseHandler handler) {
		// Cleared first so a run that stores nothing through handleRequestDone, such as a
		// cancelled one, returns null instead of the previous call's object. The method is
		// synchronized so two callers on one connector don't share result.
		result = null;
		execute(context, request, handler, new RequestStatusAdapter(this));
		return result;
	}

	/** Runs the request on a pool thread; the listener hears its progress and result. */
	public void sendHttpRequest(Context context, IHttpRequest request, IResponseHandler handler, IRequestStatusListener listener) {
		executor.execute(new HttpRequestRunnable(this, context, request, handler,
				listener != null ? listener : new RequestStatusAdapter(this)));
	}

	public static void executeRequest(HttpNetworkConnector connector, Context context, IHttpRequest request, IResponseHandler handler, IRequestStatusListener listener) {
		connector.execute(context, request, handler, listener);
	}

	/**
	 * Stores the handler's object as the value sendHttpRequestSync returns.
	 */
	public static void handleRequestDone(HttpNetworkConnector connector, Object obj) {
		connector.result = obj;
	}

	/** The URL with, for a GET, its parameters as the query. */
	public static String getRequestUrl(IHttpRequest request) {
		String query = request.isGetRequest() && request instanceof RestHttpRequest ? ((RestHttpRequest) request).getFormatParams() : null;
		return TextUtils.isEmpty(query) ? request.getUrl() : request.getUrl() + "?" + query;
	}

	private void execute(Context context, IHttpRequest request, IResponseHandler handler, IRequestStatusListener listener) {
		int status = -1;
		byte[] data = null;
		HttpURLConnection conn = null;
		listener.onConnectionStart();
		try {
			conn = (HttpURLConnection) new URL(getRequestUrl(request)).openConnection();
			if (conn instanceof HttpsURLConnection) {
				SSLContext ssl = SSLContext.getInstance("TLS");
				ssl.init(null, new TrustManager[] { new SystemTrustManager() }, null);
				((HttpsURLConnection) conn).setSSLSocketFactory(ssl.getSocketFactory());
				((HttpsURLConnection) conn).setHostnameVerifier(new SystemHostnameVerifier());
			}
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			for (Pair<String, String> header : request.getHeaders()) {
				conn.setRequestProperty(header.first, header.second);
			}
			if (!request.isGetRequest()) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", request.getContentType());
				if (request.isZipRequest()) {
					conn.setRequestProperty("Content-Encoding", "gzip");
				}
				OutputStream os = conn.getOutputStream();
				request.writeContent(os);
				os.close();
			}
			status = conn.getResponseCode();
			// Statuses of 400 and above carry their body on the error stream; when that stream is
			// null, data ends as an empty array.
			InputStream in = status < HttpURLConnection.HTTP_BAD_REQUEST ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			if (in != null) {
				if ("gzip".equalsIgnoreCase(conn.getContentEncoding())) {
					in = new GZIPInputStream(in);
				}
				// This is -1 when the server gave no length, so listeners can't assume total is
				// known.
				long total = conn.getContentLength();
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0; ) {
					// Cancellation is checked once per chunk; returning here still runs the
					// finally block that disconnects, and onRequestDone is not called.
					if (request.isCanceled()) {
						in.close();
						listener.onCancel();
						return;
					}
					out.write(buf, 0, n);
					listener.onReceiveData(out.size(), total);
				}
				in.close();
			}
			data = out.toByteArray();
		} catch (Exception e) {
			// Any failure, from a bad URL to a timeout, reaches the handler as status -1 with null
			// data.
			status = -1;
			data = null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		// Checked again because a cancel can come while connecting or after the last chunk.
		if (request.isCanceled()) {
			listener.onCancel();
			return;
		}
		listener.onProcessingData();
		// Without a handler, the listener gets the raw bytes.
		listener.onRequestDone(handler != null ? handler.handleResponse(status, data) : data);
	}
}
