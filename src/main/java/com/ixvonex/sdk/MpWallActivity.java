/*
 * Thin host Activity whose lifecycle, state saving and key events are forwarded to PlugInWallCore,
 * which supplies the wall's behaviour.
 */
package com.ixvonex.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.ixvonex.sdk.pluginmgr.PlugInWallCore;

/**
 * 广告墙界面。
 */
public class MpWallActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android accepts window features only before content is added, so the title bar is
		// removed before the core's onCreate handler receives the activity.
		requestWindow();
		PlugInWallCore.getInstance().activity_onCreate(this, savedInstanceState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		PlugInWallCore.getInstance().activity_onRestoreInstanceState(
				savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		PlugInWallCore.getInstance().activity_onSaveInstanceState(outState);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A key the core reports as handled is consumed; others get default handling, such as Back
		// closing the activity.
		if (PlugInWallCore.getInstance()
				.activity_onKeyDown(keyCode, event)) {
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		PlugInWallCore.getInstance().activity_onDestroy();
		super.onDestroy();
	}

	private void requestWindow() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
}
