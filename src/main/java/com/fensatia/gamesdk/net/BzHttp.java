/*
 * post builds one JSON body from the shared BzBaseInfo values plus the caller's pairs, then runs
 * the exchange on a new thread for each call. A 200 answer is parsed with Gson into the requested
 * type and handed to onSuccess. Any other status or any exception becomes the onFailed message.
 * Both callbacks go through BzSDK.runOnMainThread, and BzBaseInfo.gContext must be set before the
 * first call, since the URL and the oaid value are read through it.
 */
package com.fensatia.gamesdk.net;

import com.fensatia.game.sdk.BzSDK;
import com.fensatia.game.sdk.BzSDKTools;
import com.fensatia.gamesdk.base.BzBaseInfo;
import com.fensatia.gamesdk.net.callback.BzHttpCallback;
import com.fensatia.gamesdk.utils.Bzsp;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts JSON to the SDK server named by the manifest's bz_server_url, off the main thread, and
 * answers on the main thread. Every request carries the app's ids and the device's.
 */
public class BzHttp {
    /**
     * One Gson instance shared by all worker threads; Gson instances are thread-safe.
     */
    private static final Gson GSON = new Gson();

    /**
     * keyValues alternates a String key with its value. An odd count throws
     * ArrayIndexOutOfBoundsException on the calling thread before any request is made, and a
     * non-String key throws ClassCastException.
     */
    public static <T> void post(String path, final Class<T> type, final BzHttpCallback<T> callback,
                                Object... keyValues) {
        // The shared fields go in first, so a caller's pair with the same key, such as gid,
        // replaces the shared value.
        final Map<String, Object> body = new HashMap<>();
        body.put("gid", BzBaseInfo.gId);
        body.put("sub_gid", BzBaseInfo.gSubId);
        body.put("channel_id", BzBaseInfo.gChannelId);
        body.put("adv_cid", BzBaseInfo.gAdvCid);
        body.put("pkg_id", BzBaseInfo.gPkgId);
        body.put("device", BzBaseInfo.gMD5Value);
        // The oaid value comes through Bzsp, with an empty string as the default it is given.
        body.put("oaid", Bzsp.GetString(BzBaseInfo.gContext, "fensatia_device_id_cache", "imei", ""));
        for (int i = 0; i < keyValues.length; i += 2) {
            body.put((String) keyValues[i], keyValues[i + 1]);
        }
        // The path is appended as given, with no separator added between the base and the path.
        final String url = BzSDKTools.getMetaData(BzBaseInfo.gContext, "bz_server_url") + path;
        // There is one thread per request and no queue, so concurrent posts run in parallel and
        // their callbacks may arrive in any order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // Ten seconds each for connecting and for reading. Either timeout ends in the
                    // catch, with the exception's text as the message.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    // Enabling output makes HttpURLConnection send the request as a POST carrying
                    // the body.
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    OutputStream out = connection.getOutputStream();
                    out.write(GSON.toJson(body).getBytes("UTF-8"));
                    out.close();
                    // Only 200 counts as success: a 201 or a 500 skips the body and reports http
                    // 201 or http 500.
                    if (connection.getResponseCode() == 200) {
                        // A body that does not fit type throws inside the try and becomes an
                        // onFailed message. An empty body parses to null, which onSuccess then
                        // receives.
                        final T data = GSON.fromJson(new InputStreamReader(connection.getInputStream(), "UTF-8"), type);
                        BzSDK.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(data);
                            }
                        });
                        // Returning here keeps the success path from also reporting a failure
                        // below.
                        return;
                    }
                    error = "http " + connection.getResponseCode();
                } catch (Exception e) {
                    error = e.toString();
                }
                // error is copied to a final local because the anonymous Runnable can only capture
                // effectively final values, and error is assigned in two places.
                final String msg = error;
                BzSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailed(msg);
                    }
                });
            }
        }).start();
    }
}
