/*
 * Passes the identifier service's answer to the updater given at construction: onFailed when the
 * answer is null, otherwise OnIdsAvalid with its first three entries in order.
 */
package com.fensatia.gamesdk.utils;

import android.content.Context;

import com.miit.oaid.OaidService;

/**
 * 向设备的标识服务获取OAID
 */
public class MiitHelper {
    private final AppIdsUpdater appIdsUpdater;

    public MiitHelper(AppIdsUpdater appIdsUpdater) {
        this.appIdsUpdater = appIdsUpdater;
    }

    public void getDeviceIds(Context context) {
        String[] ids = OaidService.getIds(context);
        if (ids == null) {
            appIdsUpdater.onFailed();
        } else {
            appIdsUpdater.OnIdsAvalid(ids[0], ids[1], ids[2]);
        }
    }
}
