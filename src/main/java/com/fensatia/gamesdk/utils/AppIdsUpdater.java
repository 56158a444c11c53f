/*
 * Receives device identifiers from MiitHelper: three id strings when found, or a bare failure.
 */
package com.fensatia.gamesdk.utils;

public interface AppIdsUpdater {
    void OnIdsAvalid(String oaid, String VAID, String AAID);

    void onFailed();
}
