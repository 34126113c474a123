/*
 * Drives Facebook login through the SDK's shared LoginManager and reports each outcome to Unity
 * via FacebookLoginUACommunication. Init must run first, because it stores the Activity that Login
 * needs and registers the callback that receives results. Login only starts the flow. The host
 * must pass its activity result to OnResult, which hands it to the CallbackManager so the
 * registered callback fires. IsLogin caches the current token in a field that GetUsrId then reads,
 * and GetUsrId falls back to Login when no valid token exists.
 */
package com.syvitor.sdk.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.syvitor.sdk.analyticsNew.AnalyticsNewManager;
import com.syvitor.sdk.analyticsNew.E_AnalyticsNewType;
import com.syvitor.util.CommonUtil;
import com.syvitor.util.LogUtil;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

public class FacebookLoginController {

    private String TAG = "FacebookLoginController";
    private Activity mActivity;
    private CallbackManager mCallbackManager;
    /**
     * Refreshed by every IsLogin call; GetUsrId reads it straight after that check.
     */
    private AccessToken accessToken;

    public void Init(Activity activity) {
        mActivity = activity;
        LogUtil.d(TAG, "Init --- ");
        mCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                String userId = loginResult.getAccessToken().getUserId();
                String token = loginResult.getAccessToken().getToken();

                LogUtil.d(TAG, "onSuccess --- userId = " + userId);
                // The payload joins id and token with a pipe, so user id 42 and token abc give
                // 42|abc.
                FacebookLoginUACommunication.FacebookLoginSuccess(userId + "|" + token);
                AnalyticsNewManager.Instance.LoginAccountEvent(userId, "Facebook", E_AnalyticsNewType.YFDataAgent.toString());
            }

            @Override
            public void onCancel() {
                LogUtil.d(TAG, "onCancel --- ");
                // A cancelled login is reported as a failure carrying the literal Cancel.
                FacebookLoginUACommunication.FacebookLoginFailed("Cancel");
            }

            @Override
            public void onError(FacebookException exception) {
                LogUtil.d(TAG, "onError --- error = " + exception.getMessage());
                FacebookLoginUACommunication.FacebookLoginFailed(exception.getMessage());
            }
        });
    }

    public boolean IsLogin() {
        accessToken = AccessToken.getCurrentAccessToken();
        // A token that exists but has expired still counts as logged out.
        return accessToken != null && !accessToken.isExpired();
    }

    public void GetUsrId() {
        if(IsLogin()){
            String userId = accessToken.getUserId();
            String token = accessToken.getToken();
            LogUtil.d(TAG, "GetUsrId --- userId = " + userId);
            FacebookLoginUACommunication.FacebookLoginSuccess(userId + "|" + token);
        } else {
            // No result comes back here; it reaches Unity later through the callback registered in
            // Init.
            Login();
        }
    }

    public void Login() {
        LogUtil.d(TAG, "Login --- ");
        LoginManager.getInstance().logInWithReadPermissions(mActivity, Arrays.asList("public_profile"));
    }

    public void LogOut() {
        LogUtil.d(TAG, "LogOut --- ");
        LoginManager.getInstance().logOut();
    }

    public void OnResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d(TAG, "OnResult --- requestCode = " + requestCode + ", resultCode = " + resultCode + ", data = " + data);
        // This is null before Init, so results that arrive earlier are dropped.
        if(mCallbackManager != null)
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public boolean IsNetwork() {
        return CommonUtil.Instance.IsNetwork();
    }

    public boolean IsOnline() {
        return true;
    }


}
