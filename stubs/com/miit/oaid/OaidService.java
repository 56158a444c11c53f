package com.miit.oaid;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for the device's identifier (OAID) service, a part of the phone that no registry
 * serves. This device has one anonymous id (OAID) for its life; the VAID and AAID are derived
 * from it per app. A device without the service would answer null.
 */
public class OaidService {
    private static final String OAID = UUID.randomUUID().toString();

    /**
     * @return {OAID, VAID, AAID}
     */
    public static String[] getIds(Context context) {
        String app = context.getPackageName();
        return new String[]{OAID, UUID.nameUUIDFromBytes(("vaid" + OAID + app).getBytes()).toString(),
                UUID.nameUUIDFromBytes(("aaid" + OAID + app).getBytes()).toString()};
    }
}
