// Stand-in for Adjust's event: an event token with an optional revenue and partner parameters.
package com.adjust.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdjustEvent {

    private final String eventToken;
    private Double revenue;
    private String currency;
    private final Map<String, String> partnerParameters = new LinkedHashMap<>();

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public void setRevenue(double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }

    public void addPartnerParameter(String key, String value) {
        // The pair is stored with no check, where Adjust's SDK drops a null or empty key or value.
        partnerParameters.put(key, value);
    }

    @Override
    public String toString() {
        return "token=" + eventToken
                + (revenue != null ? " revenue=" + revenue + " " + currency : "")
                + (partnerParameters.isEmpty() ? "" : " partner=" + partnerParameters);
    }
}
