/*
 * Implements BzPay by passing each pay request to the DianHunSDK singleton and claiming support
 * for every method name.
 */
package com.fensatia.gamesdk.dh;

import com.fensatia.game.sdk.BzPay;
import com.fensatia.game.sdk.BzPayParams;

public class DianHunPay implements BzPay {
    @Override
    public void pay(BzPayParams data) {
        DianHunSDK.getInstance().pay(data);
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }

}
