/*
 * Names the analytics backends used as keys of AnalyticsManager's controller map.
 */
package com.syvitor.sdk.analytics;

public enum E_AnalyticsType {
    GameAnalytics,
    FireBase,
    Adjust,
    Umeng
}
