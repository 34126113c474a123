/*
 * Holds one purchase's id, state and subscription status, read from the verification service's
 * JSON answer or, with no answer, taken from the constructor's arguments and defaults; every field
 * is set once in the constructor.
 */
package com.ralvodex.sdk.purchase;

import org.json.JSONObject;

/**
 * One purchase as the verification service reports it. Fields the answer leaves out keep their
 * defaults: not valid, not renewing, zero times, and the state given when the record was made.
 */
public class GooglePurchase {

    private final String productId;
    private final int purchaseState;
    private final long serverTimeMillis;
    private final long startTimeMillis;
    private final long expiryTimeMillis;
    private final int subPaymentState;
    private final boolean validSub;
    private final boolean autoRenewing;

    GooglePurchase(String productId, int purchaseState, JSONObject answer) {
        // A null answer is read as an empty object, so every field below falls back to its
        // default.
        JSONObject json = answer == null ? new JSONObject() : answer;
        this.productId = productId;
        // A state in the answer wins over the argument; e.g. VerifyPurchaseUtil passes -1, so -1
        // remains when the service sends no purchaseState.
        this.purchaseState = json.optInt("purchaseState", purchaseState);
        this.serverTimeMillis = json.optLong("serverTimeMillis");
        this.startTimeMillis = json.optLong("startTimeMillis");
        this.expiryTimeMillis = json.optLong("expiryTimeMillis");
        this.subPaymentState = json.optInt("subPaymentState");
        // Read from the key "valid", not "validSub".
        this.validSub = json.optBoolean("valid");
        this.autoRenewing = json.optBoolean("autoRenewing");
    }

    public String getProductId() {
        return productId;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public long getServerTimeMillis() {
        return serverTimeMillis;
    }

    public long getStartTimeMillis() {
        return startTimeMillis;
    }

    public long getExpiryTimeMillis() {
        return expiryTimeMillis;
    }

    public int getSubPaymentState() {
        return subPaymentState;
    }

    public boolean isValidSub() {
        return validSub;
    }

    public boolean isAutoRenewing() {
        return autoRenewing;
    }
}
