/*
 * Keeps one process-wide instance that loads the app's manifest metadata into a Bundle and sets up
 * the logging library from the dh_log flag. Callers go through getInstance().getConf(ctx), which
 * records the first context it gets and refreshes the config on every call. A shared main-looper
 * Handler lets callers post work to the UI thread.
 */
package com.dh.framework;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dh.framework.utils.DHMetaDataUtils;
import com.dh.logsdk.log.Log;

public final class DHFramework {
	public static final float VERSION = 1.73f;
	private static final DHFramework instance = new DHFramework();

	/**
	 * Posted Runnables still run on the main thread, but plain Messages reach MainCallback, which
	 * returns true and so drops them.
	 */
	public static final Handler MAINLOOP_HANDLER = new Handler(Looper.getMainLooper(), new MainCallback());

	// 主线程Handler回调
	private static class MainCallback implements Handler.Callback {

		@Override
		public boolean handleMessage(Message msg) {
			return true;
		}
	}

	public class DHConfig {
		public Bundle DATA = null;
		boolean initialized = false;

		private DHConfig() {
		}

		public void initConf(Context ctx) {
			initMetaData(ctx);
			// Metadata is reloaded on every call, but logging is set up only once for the
			// singleton, by the first call with a context.
			if (!initialized && ctx != null) {
				initLog(ctx);
				initialized = true;
			}
		}

		public boolean initMetaData(Context ctx) {
			DATA = DHMetaDataUtils.getMetaData(ctx);
			return isInit();
		}

		public void initLog(Context ctx) {
			if (ctx != null) {
				boolean open = DHMetaDataUtils.getBoolean(ctx, "dh_log");
				Log.setPrint(open);
				Log.setWrite(open);
				Log.setError(open);
				Log.setCustomTagPrefix("DHUnion");
				Log.setPath(ctx.getPackageName());
				android.util.Log.i("DHUnion", "initLog: " + open);
			}
		}

		public boolean isInit() {
			return DATA != null && !DATA.isEmpty();
		}

		@Override
		public String toString() {
			String string = DATA.toString();
			Log.d(string);
			return string;
		}
	}

	private final DHConfig config = new DHConfig();

	private Context mContext = null;

	private DHFramework() {
	}

	public static DHFramework getInstance() {
		return instance;
	}

	/**
	 * The first context is kept only while mContext is null, so getContext keeps it; later
	 * contexts are still used to reload the metadata.
	 */
	public DHConfig getConf(Context ctx) {
		if (mContext == null)
			mContext = ctx;
		config.initConf(ctx);
		return config;
	}

	public Context getContext() {
		return mContext;
	}
}
