// Stand-in for the AppLovin SDK's configuration: the country is the default locale's.
package com.applovin.sdk;

import java.util.Locale;

public final class AppLovinSdkConfiguration {

    AppLovinSdkConfiguration() {
    }

    public String getCountryCode() {
        return Locale.getDefault().getCountry();
    }
}
