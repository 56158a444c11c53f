/*
 * Exposes the DianHun platform through the BzUserAdapter user interface. The Activity constructor
 * starts the shared DianHunSDK, and each user call is forwarded to that singleton. isSupportMethod
 * checks a name against a fixed list of six methods.
 */
package com.fensatia.gamesdk.dh;

import android.app.Activity;

import com.fensatia.game.sdk.BzUserAdapter;
import com.fensatia.game.sdk.BzUserExtraData;
import com.fensatia.game.sdk.utils.Arrays;

public class DianHunUser  extends BzUserAdapter {
    private String[] supportedMethods = new String[]{"login","realNameRegister","submitExtraData",
            "exit","logout","bind"};

    /**
     * Unlike the Activity constructor, this one leaves the SDK uninitialized.
     */
    public DianHunUser(){

    }
    /**
     * The activity argument is unused, because initSDK takes its context from BzSDK.
     */
    public DianHunUser(Activity activity){
        DianHunSDK.getInstance().initSDK();
    }
    @Override
    public void login() {
        DianHunSDK.getInstance().login();
    }
    @Override
    public void submitExtraData(BzUserExtraData bzUserExtraData) {
        DianHunSDK.getInstance().submitExtraData(bzUserExtraData);
    }
    @Override
    public void exit() {
        DianHunSDK.getInstance().exit();
    }
    @Override
    public void realNameRegister() {
        DianHunSDK.getInstance().realNameRegister();
    }
    @Override
    public void logout() {
        DianHunSDK.getInstance().logout();
    }
    @Override
    public void bind() {
        DianHunSDK.getInstance().bind();
    }
    @Override
    public boolean isSupportMethod(String method) {
        return Arrays.contain(supportedMethods, method);
    }
}
