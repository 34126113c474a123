/*
 * Sends Facebook login events to Unity: each method logs and calls UnitySendMessage on the
 * GameObject UACommunication, using the Unity method of the same name and passing the string
 * unchanged.
 */
package com.syvitor.sdk.facebook.login;

import com.syvitor.util.LogUtil;
import com.unity3d.player.UnityPlayer;

public class FacebookLoginUACommunication {
    private static String TAG = "FacebookLoginUACommunication";

    public static void FacebookLoginState(String state) {
        LogUtil.d(TAG, "FacebookLoginState  ---  state = " + state);
        UnityPlayer.UnitySendMessage("UACommunication", "FacebookLoginState", state);
    }

    // state carries "userId|token", so it is not written to the log
    public static void FacebookLoginSuccess(String state) {
        LogUtil.d(TAG, "FacebookLoginSuccess  ---  ");
        UnityPlayer.UnitySendMessage("UACommunication", "FacebookLoginSuccess", state);
    }

    /**
     * The state here is either Cancel or the SDK exception message.
     */
    public static void FacebookLoginFailed(String state) {
        LogUtil.d(TAG, "FacebookLoginFailed  ---  state = " + state);
        UnityPlayer.UnitySendMessage("UACommunication", "FacebookLoginFailed", state);
    }

}
