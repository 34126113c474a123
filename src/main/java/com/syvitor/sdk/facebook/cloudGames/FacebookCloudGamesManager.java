/*
 * Holds one activity and one FacebookCloudGamesController and exposes cloud-game login through
 * them. CloudGamesLoginInit and CloudGamesLogin both run the same InitCloudGames call, and the
 * login check defers to the controller.
 */
package com.syvitor.sdk.facebook.cloudGames;

import android.app.Activity;

public class FacebookCloudGamesManager {
    public static FacebookCloudGamesManager Instance;

    private String TAG = "FacebookCloudGamesManager";
    private Activity mActivity;

    private FacebookCloudGamesController mFacebookCloudGamesController = null;

    public FacebookCloudGamesManager(Activity activity)
    {
        mActivity = activity;
        // The controller is built here, so the login methods can be called right after
        // construction.
        mFacebookCloudGamesController = new FacebookCloudGamesController();
    }

    public void CloudGamesLoginInit()
    {
        mFacebookCloudGamesController.InitCloudGames(mActivity);
    }

    public boolean IsCloudGamesLogin()
    {
        return mFacebookCloudGamesController.IsLogin();
    }

    public void CloudGamesLogin()
    {
        mFacebookCloudGamesController.InitCloudGames(mActivity);
    }

    public void CloudGamesLogOut()
    {

    }

    public void GetCloudGamesUsrId()
    {

    }

}
