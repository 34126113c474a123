/*
 * Receives the billing client's purchase-update outcomes: success with purchases, cancel, already
 * owned, or any other code.
 */
package com.syvitor.sdk.pay;

import com.android.billingclient.api.Purchase;

import java.util.List;

interface PurchaseCallBackListener {
    void onUserCancel();
    void onItemAlreadyOwned();
    void onPaySuccess(List<Purchase> purchases);

    void responseCode(int responseCode, String debugMsg);
}
