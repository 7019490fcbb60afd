/*
 * Synchronous POST over HttpURLConnection. The short form supplies -1 for both timeouts. The long
 * form opens the connection, writes the JSON as UTF-8 and reads the full reply on HTTP 200;
 * finally always disconnects. The call blocks its thread, and Android rejects network calls on the
 * main thread, so callers run it elsewhere.
 */
package com.fenrobex.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP for the older tasks: posts a JSON body and hands back the reply text. The connection
 * goes through the JVM's proxy settings like every other request of the app.
 */
public class HttpHelper {

	private static final int CONNECT_TIMEOUT = 15000;
	private static final int READ_TIMEOUT = 30000;

	/**
	 * Posts the JSON text to the address; the reply body, or null when the network or the server
	 * failed (the callers read null as a network error).
	 */
	public static String http_post(String url, String json) {
		return http_post(url, json, -1, -1);
	}

	/**
	 * As http_post(url, json), with the connect and read time-outs in milliseconds; -1 keeps the
	 * default one.
	 */
	public static String http_post(String url, String json, int connectTimeout, int readTimeout) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Only negative values select the defaults, so 0 passes through, and HttpURLConnection
			// reads 0 as no timeout.
			conn.setConnectTimeout(connectTimeout < 0 ? CONNECT_TIMEOUT : connectTimeout);
			conn.setReadTimeout(readTimeout < 0 ? READ_TIMEOUT : readTimeout);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			// A null json is sent as an empty body.
			byte[] body = (json == null ? "" : json).getBytes("UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			// Only 200 counts; any other status, other 2xx codes included, returns null.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				MyUtils.showLog("HttpHelper " + url + " http " + conn.getResponseCode());
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			// Reads in 4 KB chunks until the end of the stream, so the whole reply is held in
			// memory.
			while ((n = in.read(b)) != -1) {
				buf.write(b, 0, n);
			}
			in.close();
			return new String(buf.toByteArray(), "UTF-8");
		} catch (Exception e) {
			MyUtils.showLog("HttpHelper " + url + " " + e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
