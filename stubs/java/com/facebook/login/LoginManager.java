// Stand-in for Facebook login: opens a login screen for a result; RESULT_OK with "userId" and "token" extras logs in, RESULT_CANCELED cancels, anything else is an error.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {

    private static final String TAG = "FacebookLogin";
    /** The request code of the login screen. */
    static final int LOGIN_REQUEST_CODE = 64206;
    private static LoginManager instance;

    public static synchronized LoginManager getInstance() {
        if (instance == null) instance = new LoginManager();
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManager.Impl) callbackManager).registerCallback(LOGIN_REQUEST_CODE,
                (resultCode, data) -> new Handler(Looper.getMainLooper()).post(() -> deliver(resultCode, data, callback)));
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Log.i(TAG, "logInWithReadPermissions " + permissions);
        Intent intent = new Intent("com.facebook.LOGIN")
                .putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    public void logOut() {
        Log.i(TAG, "logOut");
        AccessToken.setCurrentAccessToken(null);
    }

    /**
     * A RESULT_OK without both extras counts as an error, and the new token is stored as current
     * before onSuccess runs.
     */
    private static void deliver(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        String userId = data == null ? null : data.getStringExtra("userId");
        String token = data == null ? null : data.getStringExtra("token");
        if (resultCode == Activity.RESULT_CANCELED) {
            Log.i(TAG, "login cancelled");
            callback.onCancel();
        } else if (resultCode == Activity.RESULT_OK && userId != null && token != null) {
            AccessToken accessToken = new AccessToken(token, userId);
            AccessToken.setCurrentAccessToken(accessToken);
            Log.i(TAG, "logged in: " + userId);
            callback.onSuccess(new LoginResult(accessToken));
        } else {
            Log.i(TAG, "login failed");
            callback.onError(new FacebookException("Login result has no access token"));
        }
    }
}
