// Stand-in for Google sign-in: the sign-in screen's result becomes the remembered account, kept in the app's preferences.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * The sign-in screen answers with an Intent whose extras are "id", "idToken", "displayName",
 * "givenName", "familyName" and "email"; a result without "id" is a cancelled sign-in (12501).
 */
public final class GoogleSignIn {

    static final String TAG = "GoogleSignIn";
    private static final String PREFS = "gms.signin.standin";
    private static final String[] KEYS = {"id", "idToken", "displayName", "givenName", "familyName", "email"};

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        SharedPreferences prefs = prefs(context);
        if (!prefs.contains("id")) return null;
        return new GoogleSignInAccount(prefs.getString("id", null), prefs.getString("idToken", null),
                prefs.getString("displayName", null), prefs.getString("givenName", null),
                prefs.getString("familyName", null), prefs.getString("email", null));
    }

    /**
     * Any Intent with an "id" extra is accepted and saved as the signed-in account; Google's
     * version reads the status of the sign-in result instead.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra("id") == null) {
            Log.i(TAG, "sign-in result without an account: cancelled");
            return Tasks.forException(new ApiException(new Status(12501)));
        }
        SharedPreferences.Editor editor = prefs(context()).edit();
        for (String key : KEYS) editor.putString(key, data.getStringExtra(key));
        editor.apply();
        Log.i(TAG, "signed in: " + data.getStringExtra("id"));
        return Tasks.forResult(getLastSignedInAccount(context()));
    }

    static void forget(Context context) {
        prefs(context).edit().clear().apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static Context context() {
        return android.app.ActivityThread.currentApplication();
    }
}
