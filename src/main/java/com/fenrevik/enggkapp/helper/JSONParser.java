package com.fenrevik.enggkapp.helper;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

public class JSONParser {

	/**
	 * Sends the params URL-encoded in the query string and returns the response body. A network
	 * or HTTP error is logged and gives an empty string, which the callers' JSON parsing rejects.
	 */
	public String makeHttpRequest(String url, String method, List<NameValuePair> params) {
		StringBuilder json = new StringBuilder();
		try {
			StringBuilder query = new StringBuilder();
			for (NameValuePair param : params) {
				query.append(query.length() == 0 ? "?" : "&")
						.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(param.getValue(), "UTF-8"));
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(url + query).openConnection();
			connection.setRequestMethod(method);
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					connection.getInputStream(), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				json.append(line).append('\n');
			}
			reader.close();
		} catch (IOException e) {
			Log.e("JSON Parser", "Error fetching " + url + ": " + e);
			return "";
		}
		return json.toString();
	}
}
