package com.fensatia.gamesdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class Bzsp {
	public static String GetString(Context context, String SHAREDPRE_FERENCE_NAME, String TAG) {
		// A missing key returns the literal "_default_", not null or "".
		return GetString(context, SHAREDPRE_FERENCE_NAME, TAG, "_default_");
	}
	
	public static String GetString(Context context, String SHAREDPRE_FERENCE_NAME, String TAG, String defultReturnstring) {
        SharedPreferences sp = context.getSharedPreferences(SHAREDPRE_FERENCE_NAME, Context.MODE_PRIVATE);
        return sp.getString(TAG, defultReturnstring);
	}
	
    public static boolean AddString(Context context, String SHAREDPRE_FERENCE_NAME, String TAG, String string) {
        SharedPreferences sp = context.getSharedPreferences(SHAREDPRE_FERENCE_NAME, Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        // Clears every key in the named file before writing, so afterwards it holds only this one
        // key.
        editor.clear();
        editor.putString(TAG, string);
        return editor.commit();
    }

	public static void setDh(Context mContext, String logintype) {
		SharedPreferences preferences=mContext.getSharedPreferences("dh", Context.MODE_PRIVATE);
		Editor editor= preferences.edit(); 
		// commit writes synchronously; its result is dropped.
		editor.putString("logintype",logintype).commit();
	}
	
	public static String getDh(Context mContext){
		SharedPreferences preferences=mContext.getSharedPreferences("dh", Context.MODE_PRIVATE); 
		String flag = preferences.getString("logintype", "");
		return flag;
	}
	
	public static void setQD(Context mContext, String QDs) {
		SharedPreferences preferences=mContext.getSharedPreferences("QD", Context.MODE_PRIVATE);
		Editor editor= preferences.edit(); 
		editor.putString("QDs",QDs).commit();
	}
	
	public static String getQD(Context mContext){
		SharedPreferences preferences=mContext.getSharedPreferences("QD", Context.MODE_PRIVATE); 
		String flag = preferences.getString("QDs", "");
		return flag;
	}
	/**
	 * Erases everything setQD and setDh stored, not just the two keys.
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
		// Strings are kept in a different file from booleans, so a value written here is only
		// found through getStringKeyForValue.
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
		// A missing key reads as false, so an unset flag cannot be told apart from one set to
		// false.
		return sharedPreferences.getBoolean(name, false);
	}
}
