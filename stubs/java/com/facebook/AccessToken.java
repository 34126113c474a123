// Stand-in for the Facebook access token: the signed-in user's id and token, kept in the app's preferences as the current token.
package com.facebook;

import android.content.SharedPreferences;

public final class AccessToken {

    private static final String PREFS = "facebook.accesstoken.standin";

    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public static AccessToken getCurrentAccessToken() {
        SharedPreferences prefs = prefs();
        if (!prefs.contains("userId")) return null;
        return new AccessToken(prefs.getString("token", null), prefs.getString("userId", null));
    }

    /** A null token clears the current one (log out). */
    public static void setCurrentAccessToken(AccessToken accessToken) {
        if (accessToken == null) {
            prefs().edit().clear().apply();
        } else {
            prefs().edit().putString("token", accessToken.token).putString("userId", accessToken.userId).apply();
        }
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    /** Tokens given by the stand-in login do not expire. */
    public boolean isExpired() {
        return false;
    }

    private static SharedPreferences prefs() {
        return FacebookSdk.getApplicationContext().getSharedPreferences(PREFS, 0);
    }
}
