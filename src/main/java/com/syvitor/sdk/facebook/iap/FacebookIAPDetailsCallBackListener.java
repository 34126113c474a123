/*
 * Callback receiving the Graph response that holds the product catalog.
 */
package com.syvitor.sdk.facebook.iap;

import com.facebook.GraphResponse;

interface FacebookIAPDetailsCallBackListener
{
    void onQueryDetails(GraphResponse response);
}
