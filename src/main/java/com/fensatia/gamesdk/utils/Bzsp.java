/*
 * Wraps SharedPreferences reads and writes for several private preference files. These are a file
 * named by the caller, the login type in "dh", the channel in "QD", and string and boolean
 * settings kept in two separate files. Every write uses commit, so writes are synchronous, but
 * only AddString returns the result.
 */
package com.fensatia.gamesdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class Bzsp {
	public static String GetString(Context context, String fileName, String key) {
		// The sentinel "_default_" lets a caller tell a missing key apart from a stored empty
		// string.
		return GetString(context, fileName, key, "_default_");
	}
	
	public static String GetString(Context context, String fileName, String key, String defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return sp.getString(key, defaultValue);
	}
	
    public static boolean AddString(Context context, String fileName, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        // Clearing first means the named file holds only this one key after the commit, replacing
        // everything stored there before.
        editor.clear();
        editor.putString(key, value);
        return editor.commit();
    }

	public static void setDh(Context context, String logintype) {
		SharedPreferences preferences=context.getSharedPreferences("dh", Context.MODE_PRIVATE);
		preferences.edit().putString("logintype",logintype).commit();
	}
	
	public static String getDh(Context context){
		SharedPreferences preferences=context.getSharedPreferences("dh", Context.MODE_PRIVATE); 
		return preferences.getString("logintype", "");
	}
	
	public static void setQD(Context context, String channel) {
		SharedPreferences preferences=context.getSharedPreferences("QD", Context.MODE_PRIVATE);
		preferences.edit().putString("QDs",channel).commit();
	}
	
	public static String getQD(Context context){
		SharedPreferences preferences=context.getSharedPreferences("QD", Context.MODE_PRIVATE); 
		return preferences.getString("QDs", "");
	}
	/**
	 * Both files are cleared in full, not just the two keys, so any other entries in QD or dh are
	 * removed too.
	 */
	public static void clearsQDDH(Context context){
		SharedPreferences QD=context.getSharedPreferences("QD", Context.MODE_PRIVATE);
		SharedPreferences dh=context.getSharedPreferences("dh", Context.MODE_PRIVATE);
		QD.edit().clear().commit();
		dh.edit().clear().commit();
	}
	
	/**
	 * 参数添加
	 */
	public static void setSharePreferences(Context context, String name, String value) {
		// String settings live in zongsisdk.xml and boolean ones in baizesdk.xml, so values
		// written by each overload can only be read back with the getter that reads the same file.
		SharedPreferences sharedPreferences = context.getSharedPreferences("zongsisdk.xml", Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putString(name, value);
		editor.commit();
	}

	/**
	 * 新参数添加
	 */
	public static void setSharePreferences(Context context, String name, boolean value) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("baizesdk.xml", Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putBoolean(name, value);
		editor.commit();
	}

	/**
	 * 获取参数
	 */
	public static String getStringKeyForValue(Context context, String name) {

		SharedPreferences sharedPreferences = context.getSharedPreferences("zongsisdk.xml", Context.MODE_PRIVATE);
		return sharedPreferences.getString(name, "");
	}


	/**
	 * 获取参数
	 */
	public static Boolean getStringKeyForBoolValue(Context context, String name) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("baizesdk.xml", Context.MODE_PRIVATE);
		// The result is autoboxed to Boolean and is never null here, because a missing key reads
		// as false.
		return sharedPreferences.getBoolean(name, false);
	}
}
