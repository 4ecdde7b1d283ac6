/*
 * Lazy, process-wide singleton that holds the application Context, which LibMgr reads when
 * downloading and initialising the plugin; the value stays null until setAppContext is called.
 */
package com.ixvonex.sdk.pluginmgr;

import android.content.Context;

/**
 * 应用信息
 */
public class AppProfile {
	private static AppProfile instance = null;

	private Context appContext = null;

	public static final synchronized AppProfile getInstance() {
		if (instance == null) {
			instance = new AppProfile();
		}
		return instance;
	}

	public void setAppContext(Context context) {
		appContext = context;
	}

	public Context getAppContext() {
		return appContext;
	}
}
