/*
 * Robolectric tests of the connection helpers and the image disk cache. The channel code and
 * online status follow the shadowed active network. WAP mobile networks get a proxy for both
 * HttpClient and URLConnection, while other networks get none. Cached images are found by a file
 * name derived from their URI.
 */
package com.ixvonex.sdk.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixvonex.sdk.IxvonexWallManager;
import com.ixvonex.sdk.utils.MyFileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;

import org.apache.http.HttpHost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ConnectMgrTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private NetworkInfo setNetwork(int type) {
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
				NetworkInfo.State.CONNECTED);
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
		return info;
	}

	@Test
	public void netChannelAndStatusFollowTheActiveNetwork() {
		setNetwork(ConnectivityManager.TYPE_WIFI);
		// Channel codes seen here are 0 for Wi-Fi, 1 for mobile and 2 when there is no active
		// network, which also reads as offline.
		assertEquals(0, ConnectMgr.getNetChannel(app));
		assertTrue(ConnectMgr.getNetSataus(app));
		setNetwork(ConnectivityManager.TYPE_MOBILE);
		assertEquals(1, ConnectMgr.getNetChannel(app));
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		assertEquals(2, ConnectMgr.getNetChannel(app));
		assertFalse(ConnectMgr.getNetSataus(app));
	}

	@Test
	public void wapNetworksGetTheirProxyAndOthersNone() {
		NetworkInfo mobile = setNetwork(ConnectivityManager.TYPE_MOBILE);
		// The WAP check reads the network's extra info and ignores case: CMWAP and ctwap both get
		// a proxy, while internet does not.
		shadowOf(mobile).setExtraInfo("CMWAP");
		DefaultHttpClient client = new DefaultHttpClient();
		ConnectMgr.connectProxyOption(app, client);
		// For HttpClient, the proxy is set as the default-proxy route parameter on port 80.
		assertEquals(new HttpHost("10.0.0.172", 80), client.getParams().getParameter("http.route.default-proxy"));
		shadowOf(mobile).setExtraInfo("ctwap");
		assertEquals(new InetSocketAddress("10.0.0.200", 80), ConnectMgr.urlConnectionProxyOption(app).address());

		shadowOf(mobile).setExtraInfo("internet");
		client = new DefaultHttpClient();
		ConnectMgr.connectProxyOption(app, client);
		assertNull(client.getParams().getParameter("http.route.default-proxy"));
		// When no proxy applies, the URLConnection helper returns null rather than a direct Proxy.
		assertNull(ConnectMgr.urlConnectionProxyOption(app));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void imagesAreFoundInTheDiskCacheByTheirUri() throws Exception {
		IxvonexWallManager.getInstance(app);
		// The cache file name is the URI's lowercase MD5 hex followed by a .dat suffix.
		File file = new File(MyFileUtil.getImagesDir(), "d4eaaf0e8567cb8ffc6ecf52cbf06662.dat"); // MD5 of "http://x/a.png"
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// The upper-case URI finds the same file, so the key is built from the lower-cased URI. A
		// width of 3 shows the PNG was decoded.
		assertEquals(3, MyFileUtil.getImageFromDiskCache("HTTP://X/A.PNG").getWidth());
		assertNull(MyFileUtil.getImageFromDiskCache("http://x/b.png"));
		// An unknown URI and an empty one both find nothing.
		assertNull(MyFileUtil.getImageFromDiskCache(""));
	}
}
