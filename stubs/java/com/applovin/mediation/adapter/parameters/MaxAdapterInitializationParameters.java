// Stand-in for the parameters MAX hands an adapter at initialization.
package com.applovin.mediation.adapter.parameters;

public interface MaxAdapterInitializationParameters {
    String getAdUnitId();
}
