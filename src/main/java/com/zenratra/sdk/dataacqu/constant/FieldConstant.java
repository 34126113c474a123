/*
 * Gives each record field the JSON key it is written under; YFDataAgent puts values through
 * getName(), so editing a string here changes the key that is stored and uploaded.
 */
package com.zenratra.sdk.dataacqu.constant;

/**
 * The field names of the records the SDK stores and uploads.
 */
public enum FieldConstant {
    __APPID("__appid"),
    __NONE_ID("__none_id"),
    __FID("__fid"),
    __DID("__did"),
    __DATA_TYPE("__data_type"),
    __EVENT_NAME("__event_name"),
    __EVENT_TIME("__event_time"),
    /**
     * The key keeps the "__" prefix although the constant's name lacks it.
     */
    SDK_TIME_ISCHECK("__sdk_time_ischeck"),
    __FIRST_START_TIME("__first_start_time"),
    __SDK_SEND_TIME("__sdk_send_time"),
    __ACTIVE_DAYS("__active_days"),
    __APP_VERSION("__app_version"),
    __DEVICE_TYPE("__device_type"),
    __DPI_W("__dpi_w"),
    __DPI_H("__dpi_h"),
    __DEV_NAME("__dev_name"),
    __GAID("__gaid"),
    __ADJUST_ID("__adjust_id"),
    __APP_STORE("__app_store"),
    /**
     * The last two keys are the only ones without the "__" prefix.
     */
    PROPS("props"),
    SIGN("sign");

    private final String name;

    FieldConstant(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
