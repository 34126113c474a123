/*
 * Callback receiving the Graph response of a single purchase attempt.
 */
package com.syvitor.sdk.facebook.iap;

import com.facebook.GraphResponse;

interface FacebookIAPPurchasesCallBackListener
{
    void onPurchase(GraphResponse response);
}
