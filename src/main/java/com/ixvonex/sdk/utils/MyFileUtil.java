/*
 * Runs external commands and finds the directories that hold downloads and cached images, using
 * external storage when it is mounted and the app cache directory otherwise. getImagesDir builds
 * on getDownloadDir, and getImageFromDiskCache reads a file under getImagesDir by a hashed name.
 * Every method catches its exceptions, so failures come back as an empty string or null rather
 * than being thrown.
 */
package com.ixvonex.sdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.ixvonex.sdk.pluginmgr.AppProfile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class MyFileUtil{
	
	
	public static String exec(String[] command){
		String evalReturnStr = "";
		InputStream errIs = null;
		InputStream is = null;
		Process proc = null;
		try{
			ProcessBuilder pb = new ProcessBuilder(command);
			ByteArrayOutputStream cache = new ByteArrayOutputStream();

			// The result is stderr, then one newline, then stdout, each copied byte by byte into a
			// single buffer.
			int readByte;
			proc = pb.start();
			errIs = proc.getErrorStream();
			while ( (readByte = errIs.read()) != -1){
				cache.write(readByte);
			}
			cache.write('\n');
			
			is = proc.getInputStream();
			while ( (readByte = is.read()) != -1){
				cache.write(readByte);
			}
			// Bytes are decoded with the platform default charset.
			evalReturnStr = new String(cache.toByteArray());
		}catch (IOException ioEx){
		}catch (Exception e){
		} finally {
			try{
				if(errIs != null)
					errIs.close();
				if(is != null)
					is.close();
			}catch(IOException ioEx){}
			if(proc != null){
				proc.destroy();
			}
		}
		return evalReturnStr;
	}
	
	
	public static Bitmap getImageFromDiskCache(String imageUri){
		Bitmap image = null;
		try{
			String dstName = null;
			if(imageUri != null){
				if(imageUri.length() != 0){
					// The URI is lower-cased before hashing, so URIs that differ only in case map
					// to the same cached .dat file.
					dstName = MD5Util.hash(imageUri.toLowerCase()) + ".dat";
				}
			}
			
			if(dstName != null){
				image = BitmapFactory.decodeFile(getImagesDir().getPath() + "/" + dstName);
			}
		}catch(Exception exception){
		}
		return image;
	}
	
	public static File getImagesDir(){
		File imageFile = null;
		try{
			File file = getDownloadDir();
			// If getDownloadDir returned null, this line throws, the exception is caught, and null
			// is returned.
			imageFile = new File(file.getPath() + MyStringLoader.DIR_IMGS());
			if(!imageFile.exists())
				imageFile.mkdirs();
		}catch(Exception e){
		}
		return imageFile;
	}
	
	public static File getDownloadDir(){
		File file = null;
		try{
			// Both branches append the same DIR_DOWNLOAD suffix, so only the parent directory
			// changes.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			    File sdrFile = Environment.getExternalStorageDirectory();
			    file = new File(sdrFile.getPath() + MyStringLoader.DIR_DOWNLOAD());
			    if(!file.exists())
			    	file.mkdirs();
			}else{	// 私有化
				file = new File(AppProfile.getInstance().getAppContext().getCacheDir() + MyStringLoader.DIR_DOWNLOAD());
				if(!file.isDirectory()){
					file.mkdirs();
					// This runs whenever the path was not already a directory; mode 705 gives the
					// owner full access and others read and execute.
					exec(new String[] {"chmod", "705", file.getPath()});
				}
			}
		}catch(Exception e){
		}
		return file;
	}

}
