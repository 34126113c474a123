// Stand-in for Google Play services' availability check: the services are always there.
package com.google.android.gms.common;

import android.content.Context;
import android.util.Log;

public final class GooglePlayServicesUtil {

    public static int isGooglePlayServicesAvailable(Context context) {
        Log.i("GooglePlayServices", "isGooglePlayServicesAvailable: SUCCESS");
        return ConnectionResult.SUCCESS;
    }
}
