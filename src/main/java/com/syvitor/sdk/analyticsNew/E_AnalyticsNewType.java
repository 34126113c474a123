package com.syvitor.sdk.analyticsNew;

/**
 * The constant names are the exact, case-sensitive strings AnalyticsNewManager compares, so
 * renaming one breaks callers that pass the old string.
 */
public enum E_AnalyticsNewType
{
    GA ,            //GA统计平台
    FireBase ,      //FireBase统计平台
    Adjust ,        //adjust统计平台
    YFDataAgent ,   //YFDataAgent统计平台
    Thinking        //ThinkingData统计平台
}
