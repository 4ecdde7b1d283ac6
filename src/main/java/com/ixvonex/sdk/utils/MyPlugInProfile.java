/*
 * Stores plugin settings (product id, secret, ad activity class name and plugin start time) in one
 * private SharedPreferences file whose file name and keys come from MyStringLoader. Each getter
 * and setter opens that file again on every call, and each setter writes through commit, which
 * finishes the write before returning. Missing strings read back as an empty string, and a missing
 * start time reads back as time 0.
 */
package com.ixvonex.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

public class MyPlugInProfile {
	
	public static String getAppProdId(Context context){
		SharedPreferences profile = context.getSharedPreferences(MyStringLoader.getProfileName(), Context.MODE_PRIVATE);
		return profile.getString(MyStringLoader.getProfileFieldProdIdName(), "");
	}
	
	public static void setAppProdId(Context context, String prodId){
		SharedPreferences profile = context.getSharedPreferences(MyStringLoader.getProfileName(), Context.MODE_PRIVATE);
		// The boolean that commit returns is ignored, so a failed write goes unnoticed by the
		// caller.
		profile.edit().putString(MyStringLoader.getProfileFieldProdIdName(), prodId).commit();
	}
	
	public static String getAppSecret(Context context){
		SharedPreferences profile = context.getSharedPreferences(MyStringLoader.getProfileName(), Context.MODE_PRIVATE);
		return profile.getString(MyStringLoader.getProfileFieldSecretName(), "");
	}
	
	public static void setAppSecret(Context context, String secret){
		SharedPreferences profile = context.getSharedPreferences(MyStringLoader.getProfileName(), Context.MODE_PRIVATE);
		profile.edit().putString(MyStringLoader.getProfileFieldSecretName(), secret).commit();
	}
	
	public static void setAdActivityClassName(Context context, String className){
		SharedPreferences profile = context.getSharedPreferences(MyStringLoader.getProfileName(), Context.MODE_PRIVATE);
		profile.edit().putString(MyStringLoader.getProfileFieldAdActivityName(), className).commit();
	}
	
	
	public static String getAdActivityClassName(Context context){
		SharedPreferences profile = context.getSharedPreferences(MyStringLoader.getProfileName(), Context.MODE_PRIVATE);
		return profile.getString(MyStringLoader.getProfileFieldAdActivityName(), "");
	}

	
	public static Date getPluginStartTime(Context context){
		SharedPreferences profile = context.getSharedPreferences(MyStringLoader.getProfileName(), Context.MODE_PRIVATE);
		// A default of 0 gives a Date at the epoch, so an unset start time cannot be told apart
		// from one stored as 0.
		long milsTime = profile.getLong(MyStringLoader.getProfileFieldPluginStartTimeName(), 0);
		return new Date(milsTime);
	}
	
	
	public static void setPluginStartTime(Context context, Date startTime){
		SharedPreferences profile = context.getSharedPreferences(MyStringLoader.getProfileName(), Context.MODE_PRIVATE);
		// startTime must not be null, since getTime is called on it directly.
		profile.edit().putLong(MyStringLoader.getProfileFieldPluginStartTimeName(), startTime.getTime()).commit();
	}
	
}
