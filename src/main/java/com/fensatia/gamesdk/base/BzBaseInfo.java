/*
 * Static fields shared across the SDK: BzHttp reads the ids, the context and gMD5Value for every
 * request, and BzSDK.onAuthResult sets gUser.
 */
package com.fensatia.gamesdk.base;

import android.content.Context;

import com.fensatia.game.sdk.verify.BzToken;
import com.fensatia.gamesdk.net.bean.InitData;

/**
 * SDK运行时的全局信息
 */
public class BzBaseInfo {
    public static InitData gData;
    public static String gChannelId;
    public static Context gContext;
    public static String gId;
    public static String gSubId;
    public static String gAdvCid;
    public static String gPkgId;
    public static String gMD5Value;
    public static BzToken gUser;
}
