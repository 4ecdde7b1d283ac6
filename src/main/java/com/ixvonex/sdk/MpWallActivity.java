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
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		requestWindow();
		PlugInWallCore.getInstance().activity_onCreate(this, paramBundle);
	}

	@Override
	protected void onRestoreInstanceState(Bundle paramBundle) {
		super.onRestoreInstanceState(paramBundle);
		PlugInWallCore.getInstance().activity_onRestoreInstanceState(
				paramBundle);
	}

	@Override
	protected void onSaveInstanceState(Bundle paramBundle) {
		super.onSaveInstanceState(paramBundle);
		PlugInWallCore.getInstance().activity_onSaveInstanceState(paramBundle);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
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
