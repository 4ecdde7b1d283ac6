/*
 * Plain public-field holder describing one advertised app, its display text, images and reward
 * points; only adId also has a getter.
 */
package com.ixvonex.sdk;

import android.graphics.Bitmap;

/**
 * 应用描述
 */
public class AdDesc {
	public Bitmap icon;
	public String[] appImageUrls;
	public String title;
	public String description;
	public String text;
	public Integer appSize;
	public String appVersion;
	public String appProvider;
	public Integer points;
	public String adId;
	public String appPackageName;
	public String appAction;
	
	public String getAdId(){
		return adId;
	}
	
}
