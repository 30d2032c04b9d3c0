/*
 * Each call to post queues one job on the single worker. The job builds the JSON body from params,
 * uploads the file if there is one and adds its URL, posts to the API path, parses the reply into
 * type and hands it to the main thread. Both the upload and the main call go through request,
 * which sets the sid header and reads the whole reply as UTF-8 text. Any exception along the way
 * becomes a null reply, so callers only ever see a parsed object or null.
 */
package com.app.model.net;

import android.os.Handler;
import android.os.Looper;

import com.app.controller.RequestDataCallback;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends the app's requests to the API server on a background thread, as JSON, and hands the
 * parsed reply to the callback on the main thread (null when the request failed). The server is
 * the "app.api" setting, by default http://127.0.0.1:8080.
 */
public class HttpManager {

	private static final Gson gson = new Gson();
	// One request at a time, so replies come back in the order the requests were made.
	private static final ExecutorService executor = Executors.newSingleThreadExecutor();

	public static String getBaseUrl() {
		// Read on every request, so setting the app.api property takes effect from the next
		// request.
		return System.getProperty("app.api", "http://127.0.0.1:8080");
	}

	/**
	 * Posts params (a bean or JsonObject, may be null) to /api/name with the session sid. When
	 * filePath is given the file is uploaded first and its URL sent as "file_url".
	 */
	public static <T> void post(final String name, final String sid, final Object params, final String filePath,
			final Class<T> type, final RequestDataCallback<T> callback) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				T reply = null;
				try {
					// params must serialize to a JSON object. An array or a primitive makes
					// getAsJsonObject throw, and the reply becomes null.
					JsonObject body = params == null ? new JsonObject() : gson.toJsonTree(params).getAsJsonObject();
					if (filePath != null) {
						// Runs on the same worker before the main request. addProperty replaces
						// any file_url that params carried.
						body.addProperty("file_url", upload(sid, new File(filePath)));
					}
					byte[] data = body.toString().getBytes(StandardCharsets.UTF_8);
					reply = gson.fromJson(request("/api/" + name, sid, data), type);
				} catch (Exception e) {
					reply = null;
				}
				final T result = reply;
				// Replies are handed to the main looper, so callbacks may touch views.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						callback.dataCallback(result);
					}
				});
			}
		});
	}

	/** Uploads the file and answers the URL it is served back from. */
	private static String upload(String sid, File file) throws Exception {
		String reply = request("/upload?name=" + URLEncoder.encode(file.getName(), "UTF-8"), sid,
				Files.readAllBytes(file.toPath()));
		// The upload reply must be a JSON object with a url string. Otherwise this throws, and the
		// whole post answers null.
		return gson.fromJson(reply, JsonObject.class).get("url").getAsString();
	}

	private static String request(String path, String sid, byte[] body) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(getBaseUrl() + path).openConnection();
		// Timeouts are in milliseconds: 10 s to connect and 20 s to read.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(20000);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		// Without a session, the header is left out.
		if (sid != null) {
			conn.setRequestProperty("sid", sid);
		}
		OutputStream out = conn.getOutputStream();
		out.write(body);
		out.close();
		// HttpURLConnection throws here for an HTTP error status such as 404, so such replies
		// become null in post.
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] chunk = new byte[8192];
		// read returns -1 at the end of the stream. With an 8192-byte buffer it never returns 0,
		// so the loop stops only at the end.
		for (int n; (n = in.read(chunk)) > 0;) {
			buf.write(chunk, 0, n);
		}
		in.close();
		return buf.toString("UTF-8");
	}
}
