// Stand-in for the errors a MAX adapter reports, each known by its name.
package com.applovin.mediation.adapter;

public final class MaxAdapterError {

    public static final MaxAdapterError INVALID_LOAD_STATE = new MaxAdapterError("INVALID_LOAD_STATE");
    public static final MaxAdapterError AD_NOT_READY = new MaxAdapterError("AD_NOT_READY");
    public static final MaxAdapterError AD_DISPLAY_FAILED = new MaxAdapterError("AD_DISPLAY_FAILED");

    private final String name;

    private MaxAdapterError(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
