package com.sydelia.wifix.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Sends a request's params to its URL as a form POST off the main thread, and hands the answer to
 * the callback on the main thread: onSuccess with the body for HTTP 200, onFailure otherwise.
 */
public class RequestDispatcher {
	private Context context;
	private List<RequestFilter> filters = new ArrayList<RequestFilter>();
	/**
	 * Bound to the main looper, so callbacks run on the UI thread whatever thread calls send.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	public RequestDispatcher(Context context) {
		this.context = context;
	}

	public void addFilter(RequestFilter filter) {
		filters.add(filter);
	}

	public void send(final String url, final HttpParams params, final ResultCallback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String body = null;
				String error = null;
				HttpURLConnection conn = null;
				try {
					byte[] form = params.encode().getBytes("UTF-8");
					conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(15000);
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					// A known length lets the body stream without buffering and sets
					// Content-Length.
					conn.setFixedLengthStreamingMode(form.length);
					OutputStream out = conn.getOutputStream();
					out.write(form);
					out.close();
					int code = conn.getResponseCode();
					// Only 200 counts as success. Other 2xx answers such as 204 go to onFailure.
					if (code == HttpURLConnection.HTTP_OK) {
						body = read(conn.getInputStream());
					} else {
						error = "HTTP " + code + " " + conn.getResponseMessage();
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any failure, including encoding or a bad URL, ends as onFailure with the
					// exception text.
					error = e.toString();
				} finally {
					if (conn != null) {
						// Disconnects on every path, after the body has been read.
						conn.disconnect();
					}
				}
				final String result = body;
				final String msg = error;
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Success is judged by the absence of an error, so a 200 with an empty
						// body still goes to onSuccess.
						if (msg == null) {
							callback.onSuccess(context, result);
						} else {
							callback.onFailure(context, msg);
						}
					}
				});
			}
		}).start();
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			bytes.write(buf, 0, n);
		}
		in.close();
		// Decoded as UTF-8 whatever charset the server names.
		return new String(bytes.toByteArray(), "UTF-8");
	}
}
