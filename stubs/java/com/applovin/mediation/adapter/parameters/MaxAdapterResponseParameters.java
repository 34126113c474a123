// Stand-in for the parameters MAX hands an adapter to load or show an ad.
package com.applovin.mediation.adapter.parameters;

public interface MaxAdapterResponseParameters {
}
