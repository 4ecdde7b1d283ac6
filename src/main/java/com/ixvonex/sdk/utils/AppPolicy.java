/*
 * Fixed tuning values, returned from static methods instead of constants; none reads or keeps
 * state.
 */
package com.ixvonex.sdk.utils;

public class AppPolicy{
	/** 扫描插件延迟秒 */
	public static long nextScanPlugInDelaySeconds(){
		// 60 × 60 × 3 = 10800 seconds, which is three hours; the l suffixes keep the product in
		// long arithmetic.
		return 60l * 60l * 3l;
	}
	
	
	public static int connectTimeout(){
		return 180000;
	}
	
	public static int socketTimeout(){
		return 60000;
	}
	
	public static int readTimeout(){
		return 180000;
	}
	
	public static long policyExpiredTimes(){
		return 86400000;
	}
	
	public static boolean debugMode(){
		return false;
	}
}
