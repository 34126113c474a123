/*
 * A thin facade that owns one FacebookLoginController for the Activity given at construction and
 * forwards each call to it unchanged. LoginInit has to be called before Login, and the host
 * Activity must route its activity results through LoginOnResult, or login results never reach
 * Unity.
 */
package com.syvitor.sdk.facebook.login;

import android.app.Activity;
import android.content.Intent;

public class FacebookLoginManager {
    private String TAG = "FacebookLoginManager";
    public static FacebookLoginManager Instance = null;
    private Activity mActivity;
    private FacebookLoginController mFacebookLoginController = null;

    public FacebookLoginManager(Activity activity) {
        mActivity = activity;
        mFacebookLoginController = new FacebookLoginController();
    }

    public void LoginInit() {
        mFacebookLoginController.Init(mActivity);
    }

    public boolean IsLogin() {
        return mFacebookLoginController.IsLogin();
    }

    public void Login() {
        mFacebookLoginController.Login();
    }

    public void LoginOnResult(int requestCode, int resultCode, Intent data) {
        mFacebookLoginController.OnResult(requestCode, resultCode, data);
    }

    public void LogOut() {
        mFacebookLoginController.LogOut();
    }

    public void GetUsrId() {
        mFacebookLoginController.GetUsrId();
    }

}
