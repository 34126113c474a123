/*
 * Logs the player in through the Facebook cloud-gaming login handler and reports the outcome
 * onward. InitCloudGames stores the activity, obtains an access token and sends the user id and
 * token to FacebookLoginUACommunication, or sends the exception message on failure. IsLogin checks
 * the SDK's current access token on its own.
 */
package com.syvitor.sdk.facebook.cloudGames;

import android.app.Activity;

import com.syvitor.sdk.facebook.login.FacebookLoginUACommunication;
import com.syvitor.util.LogUtil;
import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.gamingservices.cloudgaming.CloudGameLoginHandler;

public class FacebookCloudGamesController {
    private String TAG = "FacebookCloudGamesController";
    private Activity mActivity;

    public void InitCloudGames(Activity activity)
    {
        mActivity = activity;
        LogUtil.d(TAG,"InitCloudGames");

        try {
            // A FacebookException skips the success report and lands in the catch, which reports
            // the exception message instead.
            AccessToken accessToken = CloudGameLoginHandler.init(mActivity.getApplicationContext());
            String userId = accessToken.getUserId();  //CloudGamePlayerId
            String token = accessToken.getToken();  //CloudGameToken
            LogUtil.d(TAG,"userId = " + userId);
            // Id and token are joined by a pipe, e.g. user id "123" and token "abc" are sent as
            // "123|abc".
            FacebookLoginUACommunication.FacebookLoginSuccess(userId + "|" + token);
        } catch (FacebookException e) {
            e.printStackTrace();
            LogUtil.d(TAG, e.toString());
            FacebookLoginUACommunication.FacebookLoginFailed(e.getMessage());
        }
    }

    public boolean IsLogin()
    {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // The null test comes first so the short-circuit keeps isExpired from being called on a
        // missing token.
        boolean isLogin = accessToken != null && !accessToken.isExpired();
        LogUtil.d(TAG, "isLogin = " + isLogin);

        if (isLogin)
        {
            LogUtil.d(TAG, "currentAccessToken --- userId = " + accessToken.getUserId());
            return true;
        }

        return false;
    }
}
