// Stand-in for a MAX ad as its listeners receive it.
package com.applovin.mediation;

public interface MaxAd {
    String getNetworkName();

    double getRevenue();

    String getAdUnitId();

    String getPlacement();

    MaxAdFormat getFormat();
}
