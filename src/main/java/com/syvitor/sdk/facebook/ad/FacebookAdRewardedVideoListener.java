/*
 * Package-private callback for rewarded video display: success, reward and close each receive the
 * GraphResponse, and failure receives a code and a description.
 */
package com.syvitor.sdk.facebook.ad;

import com.facebook.GraphResponse;

interface FacebookAdRewardedVideoListener {
    //激励视频展示成功回调
    void onRewardedDisplaySuccess(GraphResponse response);
    //激励视频展示失败回调
    void onRewardedDisplayFailed(int iError, String szDesc);
    //获得广告奖励回调
    void onRewarded(GraphResponse response);
    //用户关闭广告回调
    void onRewardedVideoClose(GraphResponse response);
}
