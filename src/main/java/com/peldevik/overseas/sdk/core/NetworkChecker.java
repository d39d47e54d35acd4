package com.peldevik.overseas.sdk.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Network state from ConnectivityManager, and the HTTP client the SDK's requests go through.
 */
public class NetworkChecker {
	private static final int TIMEOUT = 30000;

	/**
	 * Returns null when there is no connectivity service or no active network, and every caller
	 * treats both cases as offline.
	 */
	private static NetworkInfo getActiveInfo(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	/**
	 * Requires a link that is already established, which is stricter than isNetworkAvailable.
	 */
	public static boolean isConnected(Context context) {
		NetworkInfo info = getActiveInfo(context);
		return info != null && info.isConnected();
	}

	/**
	 * Only needs a connection to be possible, so this can be true while isConnected is still
	 * false.
	 */
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = getActiveInfo(context);
		return info != null && info.isAvailable();
	}

	/**
	 * Only the network type is checked, so a wifi network that is still connecting already counts
	 * as wifi.
	 */
	public static boolean isWifi(Context context) {
		NetworkInfo info = getActiveInfo(context);
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * The active network's name (wifi SSID or mobile APN), else its type name; null without one.
	 */
	public static String getNetworkName(Context context) {
		NetworkInfo info = getActiveInfo(context);
		if (info == null) {
			return null;
		}
		return info.getExtraInfo() != null ? info.getExtraInfo() : info.getTypeName();
	}

	/**
	 * A client with connect and read timeouts that goes through the proxy the system sets
	 * (http.proxyHost / http.proxyPort), as the platform's own clients do.
	 */
	public static HttpClient createClient(Context context) {
		HttpParams params = new BasicHttpParams();
		// 30000 ms applies twice: once to open the connection and once as the longest wait for
		// data while reading.
		HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, TIMEOUT);
		DefaultHttpClient client = new DefaultHttpClient(params);
		String host = System.getProperty("http.proxyHost");
		String port = System.getProperty("http.proxyPort");
		// An unset or empty proxyHost means requests go out directly with no proxy.
		if (host != null && host.length() > 0) {
			int p = 80;
			try {
				p = Integer.parseInt(port);
			} catch (NumberFormatException e) {
			}
			client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(host, p));
		}
		return client;
	}
}
