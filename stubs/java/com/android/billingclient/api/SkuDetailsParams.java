// Stand-in for Play Billing's SkuDetailsParams: the product type and ids a details query asks for.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class SkuDetailsParams {

    final String skuType;
    final List<String> skusList;

    private SkuDetailsParams(String skuType, List<String> skusList) {
        this.skuType = skuType;
        this.skusList = skusList;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String skuType;
        private List<String> skusList = new ArrayList<>();

        public Builder setType(String type) {
            skuType = type;
            return this;
        }

        public Builder setSkusList(List<String> skus) {
            skusList = new ArrayList<>(skus);
            return this;
        }

        public SkuDetailsParams build() {
            return new SkuDetailsParams(skuType, skusList);
        }
    }
}
