/*
 * Package-private callback for a load outcome: a response, or a code and description.
 */
package com.syvitor.sdk.facebook.ad;

import com.facebook.GraphResponse;

interface FacebookAdLoadListener {
    //广告加载成功
    void onLoadAdSuccess(GraphResponse response);
    //广告加载失败
    void onLoadAdFailed(int iError, String szDesc);
}
