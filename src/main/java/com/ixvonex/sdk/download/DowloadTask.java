/*
 * Pairs a plugin descriptor with the notifier to be told when that descriptor's download ends.
 */
package com.ixvonex.sdk.download;

import com.ixvonex.sdk.pluginmgr.PlugInDesc;

/**
 * 插件下载任务
 */
public class DowloadTask {
	public PlugInDesc desc;
	public IPluginDownloadNotifier notifier;

	public DowloadTask(PlugInDesc desc, IPluginDownloadNotifier notifier) {
		this.desc = desc;
		this.notifier = notifier;
	}
}
