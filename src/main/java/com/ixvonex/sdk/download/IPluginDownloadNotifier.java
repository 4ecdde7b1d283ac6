/*
 * Callback run when a plugin download ends; result reports whether it succeeded, and desc says
 * which plugin it was.
 */
package com.ixvonex.sdk.download;

import com.ixvonex.sdk.pluginmgr.PlugInDesc;

/**
 * 插件下载结束通知
 */
public interface IPluginDownloadNotifier {
	void onEventDownloadFinish(boolean result, PlugInDesc desc);
}
