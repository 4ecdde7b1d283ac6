/*
 * Describes the plugin to download: its URL, read from the string loader when the object is
 * created, and the local jar path it is saved under. Two descriptors count as equal when their
 * URLs are equal.
 */
package com.ixvonex.sdk.pluginmgr;

import com.ixvonex.sdk.utils.MyFileUtil;
import com.ixvonex.sdk.utils.MyStringLoader;

import java.io.File;

/**
 * 插件包描述
 */
public class PlugInDesc {
	public String downloadUrl = MyStringLoader.getUrlDownloadCore();

	public boolean isEqual(PlugInDesc desc) {
		return downloadUrl.equals(desc.downloadUrl);
	}

	/**
	 * 插件文件：下载目录/plugin/android_wall_v1.2.jar
	 * 
	 * @return
	 */
	public File getPluginJarFile() {
		File dir = new File(MyFileUtil.getDownloadDir().getPath() + MyStringLoader.cacheDir());
		dir.mkdirs();
		return new File(dir, MyStringLoader.getSdkDefaultVersion() + MyStringLoader.getOutputJarSuffixName());
	}
}
