// Stand-in for Adjust's Play Store subscription record: the purchase fields as given.
package com.adjust.sdk;

public class AdjustPlayStoreSubscription {

    private final long price;
    private final String currency;
    private final String sku;
    private final String orderId;
    private final String signature;
    private final String purchaseToken;
    private long purchaseTime;

    public AdjustPlayStoreSubscription(long price, String currency, String sku, String orderId,
                                       String signature, String purchaseToken) {
        this.price = price;
        this.currency = currency;
        this.sku = sku;
        this.orderId = orderId;
        this.signature = signature;
        this.purchaseToken = purchaseToken;
    }

    public void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    @Override
    public String toString() {
        return "price=" + price + " currency=" + currency + " sku=" + sku + " orderId=" + orderId
                + " signature=" + signature + " purchaseToken=" + purchaseToken + " purchaseTime=" + purchaseTime;
    }
}
