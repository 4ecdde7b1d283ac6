/*
 * Supplies fixed strings for the plugin download location, file names, storage directories and
 * preference keys that MyFileUtil and MyPlugInProfile build on.
 */
package com.ixvonex.sdk.utils;

public class MyStringLoader {

	private static String platform = "android";

	public static String getUrlDownloadCore(){
//		sdk插件下载地址，可由系统属性 ixvonex.plugin.url 指向别处
		return System.getProperty("ixvonex.plugin.url", "http://203.0.113.10/androidsdk/mpad_wall_plugin_dex_1_2.zip");
	}
	
	
	public static String getSdkDefaultVersion(){
		return "android_wall_v1.2";
	}
	
	/**
	 * 接受SD卡传入的插件存放路径:
	 */
	
	public static String cacheDir(){
		return "/plugin";
	}
	
	/**
	 * 插件文件命名后缀：
	 * /plugin/android_wall_v1.2.jar
	 */
	
	public static String getOutputJarSuffixName(){
		return ".jar";
	}
	
	/**
	 * 插件文件命名后缀：/plugin/android_wall_v1.2.dex
	 */
	public static String getOutputDexSuffixName(){
		return ".dex";
	}
	
	
	public static String DIR_DOWNLOAD(){
		// Each directory name starts with a slash because callers append it directly to a parent
		// path.
		return "/MySystem";
	}
	
	public static String DIR_IMGS(){
		return "/Images";
	}
	
	
	public static String getProfileName(){
		// The file name includes the hashCode of the download URL, so setting the
		// ixvonex.plugin.url system property selects a different preferences file, and values
		// stored under the old name are no longer read.
		return platform + getUrlDownloadCore().hashCode() + "1";
	}
	
	public static String getProfileFieldProdIdName(){
		// Keys in the profile must stay distinct, or one field would overwrite another.
		return "2";
	}
	
	public static String getProfileFieldSecretName(){
		return "3";
	}
	
	public static String getProfileFieldAdActivityName(){
		return "4";
	}
	
	public static String getProfileFieldPluginStartTimeName(){
		return "5";
	}
}
