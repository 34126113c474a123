/*
 * Callback receiving the Graph response from consuming one purchase.
 */
package com.syvitor.sdk.facebook.iap;

import com.facebook.GraphResponse;

interface FacebookIAPConsumePurchaseCallBackListener {
    void onConsumePurchase(GraphResponse response);
}
