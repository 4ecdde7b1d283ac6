/*
 * Static helpers that inspect the active network through ConnectivityManager: a coarse channel
 * code, an availability flag, and the network's extra-info name, which the two proxy helpers match
 * against four fixed names to route traffic through a fixed HTTP proxy on port 80, either on an
 * Apache HttpClient or as a java.net.Proxy for URLConnection.
 */
package com.ixvonex.sdk.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.InetSocketAddress;
import java.net.Proxy;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;

public class ConnectMgr {
	/**
	 * 获取当前网络通道。
	 * 
	 * 0: wifi 1: 移动网络 2: 其他或未连接
	 * 
	 * @param context
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public static int getNetChannel(Context context) {
		ConnectivityManager conn = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo networkInfo = conn.getActiveNetworkInfo();

		if (networkInfo == null || !networkInfo.isConnected())
			return 2;

		// Only mobile and Wi-Fi types get their own code; any other type, such as Ethernet, falls
		// into 2.
		switch (networkInfo.getType()) {
		case ConnectivityManager.TYPE_MOBILE:
			return 1;
		case ConnectivityManager.TYPE_WIFI:
			return 0;
		default:
			return 2;
		}
	}

	public static String getConnectExtraInfo(Context context) {
		ConnectivityManager conn = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conn.getActiveNetworkInfo();

		if (networkInfo != null) {
			String extraInfo = networkInfo.getExtraInfo();
			if (extraInfo != null)
				return extraInfo;
		}
		return null;
	}

	@SuppressWarnings("deprecation")
	public static void connectProxyOption(Context context, HttpClient httpClient) {
		String connType = getConnectExtraInfo(context);
		if (connType != null) {
			HttpHost proxy = null;
			// Names are compared case-insensitively; an unmatched name sets nothing, leaving any
			// proxy already on the client in place.
			if (connType.equalsIgnoreCase("ctwap")) {
				proxy = new HttpHost("10.0.0.200", 80);
			} else if (connType.equalsIgnoreCase("cmwap")) {
				proxy = new HttpHost("10.0.0.172", 80);
			} else if (connType.equalsIgnoreCase("uniwap")) {
				proxy = new HttpHost("10.0.0.172", 80);
			} else if (connType.equalsIgnoreCase("3gwap")) {
				proxy = new HttpHost("10.0.0.172", 80);
			}

			if (proxy != null)
				httpClient.getParams().setParameter("http.route.default-proxy",
						proxy);
		}
	}

	/**
	 * 设置URLConnection的代理。如果是wifi或net，那就什么也不用设置。
	 * 
	 * @param context
	 * @return
	 */
	public static Proxy urlConnectionProxyOption(Context context) {
		String connType = getConnectExtraInfo(context);
		if (connType != null) {
			String host_url = null;
			if (connType.equalsIgnoreCase("ctwap")) {
				host_url = "10.0.0.200";
			} else if (connType.equalsIgnoreCase("cmwap")) {
				host_url = "10.0.0.172";
			} else if (connType.equalsIgnoreCase("uniwap")) {
				host_url = "10.0.0.172";
			} else if (connType.equalsIgnoreCase("3gwap")) {
				host_url = "10.0.0.172";
			}
			// A null return means no proxy, so callers connect directly, as they also do when
			// there is no active network or no extra info.
			if (host_url != null) {
				return new Proxy(Proxy.Type.HTTP,
						new InetSocketAddress(host_url, 80));
			}
		}
		return null;
	}

	public static boolean getNetSataus(Context context) {
		boolean flag = false;

		ConnectivityManager conn = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conn.getActiveNetworkInfo();
		// isAvailable is weaker than the isConnected check in getNetChannel, so this can report
		// true while getNetChannel returns 2.
		if (networkInfo != null) {
			flag = networkInfo.isAvailable();
		}

		return flag;
	}

}
