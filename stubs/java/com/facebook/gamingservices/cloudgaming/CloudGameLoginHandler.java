// Stand-in for Facebook cloud-games login: gives the current access token, or fails when nobody is logged in.
package com.facebook.gamingservices.cloudgaming;

import android.content.Context;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.FacebookException;

public class CloudGameLoginHandler {

    public static synchronized AccessToken init(Context context) throws FacebookException {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        Log.i("FacebookCloudGames", "init: " + (accessToken == null ? "not logged in" : accessToken.getUserId()));
        if (accessToken == null) {
            throw new FacebookException("Not logged in to cloud games");
        }
        return accessToken;
    }
}
