package com.zenratra.sdk.dataacqu.utils;

import com.zenratra.sdk.dataacqu.LogUtils;

/**
 * OAID (the advertising id of devices without Google Play services).
 */
public class OaidUtils {

    /**
     * No OAID provider library is part of this build (EventDataUtils.checkOaidClass is false), so
     * there is no OAID to read.
     */
    public static String getOAID() {
        LogUtils.d("OaidUtils getOAID: no OAID provider.");
        return null;
    }
}
