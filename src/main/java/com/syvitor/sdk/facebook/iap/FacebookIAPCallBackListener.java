/*
 * Callback receiving the Graph response once the purchase library is ready.
 */
package com.syvitor.sdk.facebook.iap;

import com.facebook.GraphResponse;

interface FacebookIAPCallBackListener
{
    void onInit(GraphResponse response);
}
