/*
 * Package-private single-method callback that hands a GraphResponse to its implementer.
 */
package com.syvitor.sdk.facebook.ad;

import com.facebook.GraphResponse;

interface FacebookAdCallBackListener {
    void onInitAd(GraphResponse response);
}
