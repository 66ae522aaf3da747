/*
 * Sends one HTTP request with HttpURLConnection and returns the body, read as UTF-8 text. The
 * parameters are URL-encoded into one query string, which POST sends as the form body and GET
 * appends to the URL. Any exception, including the one getInputStream throws for an error status,
 * ends in null. An opened connection is disconnected in finally.
 */
package com.evtevio.shopinglikes.ccavanue;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

public class ServiceHandler {

	/**
	 * Method selectors. Any other value makes makeServiceCall return null without opening a
	 * connection.
	 */
	public final static int GET = 1;
	public final static int POST = 2;

	public ServiceHandler() {

	}

	/**
	 * Makes a service call.
	 * @param url the address to call
	 * @param method GET (1) or POST (2)
	 * @param params the request parameters: form-encoded body for POST, query for GET
	 * @return the response body, or null when the call fails
	 */
	public String makeServiceCall(String url, int method, List<NameValuePair> params) {
		HttpURLConnection connection = null;
		try {
			String query = "";
			if (params != null) {
				StringBuilder sb = new StringBuilder();
				for (NameValuePair pair : params) {
					if (sb.length() > 0) {
						sb.append(Constants.PARAMETER_SEP);
					}
					sb.append(URLEncoder.encode(pair.getName(), "UTF-8"));
					sb.append(Constants.PARAMETER_EQUALS);
					// A null value still writes its name and separator, with an empty value.
					// URLEncoder turns spaces into +.
					sb.append(pair.getValue() == null ? "" : URLEncoder.encode(pair.getValue(), "UTF-8"));
				}
				query = sb.toString();
			}

			if (method == POST) {
				connection = (HttpURLConnection) new URL(url).openConnection();
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				byte[] body = query.getBytes("UTF-8");
				// Fixed-length streaming sends the exact byte count as Content-Length. The count
				// is taken from the UTF-8 bytes, not from the String length, so multi-byte
				// characters are counted correctly.
				connection.setFixedLengthStreamingMode(body.length);
				OutputStream os = connection.getOutputStream();
				os.write(body);
				os.close();
			} else if (method == GET) {
				if (query.length() > 0) {
					// Joins with & when the URL already has a query. For example, a URL ending in
					// ?a=1 plus the query b=2 ends in ?a=1&b=2.
					url += (url.indexOf('?') == -1 ? "?" : "&") + query;
				}
				connection = (HttpURLConnection) new URL(url).openConnection();
				connection.setRequestMethod("GET");
			} else {
				return null;
			}

			InputStream is = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = is.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			is.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
