/*
 * Callback receiving the Graph response that lists the player's purchases.
 */
package com.syvitor.sdk.facebook.iap;

import com.facebook.GraphResponse;

interface FacebookIAPHistoryPurchasesCallBackListener
{
    void onHistoryPurchases(GraphResponse response);
}
