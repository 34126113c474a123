/*
 * Read-only view over one SkuDetails from an inventory query, created only inside this package;
 * each getter passes one field through unchanged.
 */
package com.ralvodex.sdk.purchase;

import com.android.billingclient.api.SkuDetails;

/**
 * One product as Play lists it.
 */
public class GoogleDetails {

    private final SkuDetails skuDetails;

    GoogleDetails(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
    }

    public String getProductId() {
        return skuDetails.getSku();
    }

    public String getType() {
        return skuDetails.getType();
    }

    public String getFormattedPrice() {
        return skuDetails.getPrice();
    }

    /**
     * Price in millionths of the currency unit, e.g. 1990000 for 1.99.
     */
    public long getPriceAmountMicros() {
        return skuDetails.getPriceAmountMicros();
    }

    public String getPriceCurrencyCode() {
        return skuDetails.getPriceCurrencyCode();
    }

    public String getDescription() {
        return skuDetails.getDescription();
    }
}
