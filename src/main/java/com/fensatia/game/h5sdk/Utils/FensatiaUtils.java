/*
 * Builds the JSON text of uid, uname, token and logintype for the page's login call.
 * getThirdLoginParam is the same call with an empty logintype.
 */
package com.fensatia.game.h5sdk.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 组装传给游戏页面bzSdk.jsLogin的登录参数
 */
public class FensatiaUtils {
    public static String getThirdLoginParam(int uid, String uname, String token) {
        return getThirdLoginParamDH(uid, uname, token, "");
    }

    public static String getThirdLoginParamDH(int uid, String uname, String token, String logintype) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("uid", uid);
            jo.put("uname", uname);
            jo.put("token", token);
            jo.put("logintype", logintype);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo.toString();
    }
}
