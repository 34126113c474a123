/*
 * Package-private callback for interstitial display: success and close receive the GraphResponse,
 * and failure receives a code and a description.
 */
package com.syvitor.sdk.facebook.ad;

import com.facebook.GraphResponse;

interface FacebookAdInterstitialListener {
    //插屏展示成功回调
    void onInterstitialDisplaySuccess(GraphResponse response);
    //插屏展示失败回调
    void onInterstitialDisplayFailed(int iError, String szDesc);
    //用户关闭广告回调
    void onInterstitialClose(GraphResponse response);
}
