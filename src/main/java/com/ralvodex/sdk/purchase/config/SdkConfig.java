package com.ralvodex.sdk.purchase.config;

/**
 * Values the purchase SDK learns at run time.
 */
public class SdkConfig {

    /** Adjust's device id, set by ReflectionHelper.setAdjustAdId when Adjust is present. */
    public static String adjustAdid;
}
