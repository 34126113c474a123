// Stand-in for Play Billing's SkuDetails: one product of the stand-in's catalogue.
package com.android.billingclient.api;

import org.json.JSONObject;

public final class SkuDetails {

    private final JSONObject json;

    SkuDetails(JSONObject json) {
        this.json = json;
    }

    public String getSku() {
        return json.optString("productId");
    }

    public String getType() {
        return json.optString("type");
    }

    public String getPrice() {
        return json.optString("price");
    }

    public long getPriceAmountMicros() {
        return json.optLong("priceAmountMicros");
    }

    public String getPriceCurrencyCode() {
        return json.optString("priceCurrencyCode");
    }

    public String getDescription() {
        return json.optString("description");
    }
}
