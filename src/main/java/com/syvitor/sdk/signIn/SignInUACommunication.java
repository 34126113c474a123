/*
 * Sends sign-in, save and load outcomes from Java to Unity. Each static method logs, then calls
 * UnitySendMessage on the GameObject "UACommunication", using a method name equal to its own and
 * passing the given string.
 */
package com.syvitor.sdk.signIn;

import com.syvitor.util.LogUtil;
import com.unity3d.player.UnityPlayer;

public class SignInUACommunication {
    private static String TAG = "SignInUACommunication";

    //登录成功，并且回调
    public static void SignInSuccessCallBack(String state){
        LogUtil.d(TAG,"SignInSuccessCallBack  ---  ");
        // The payload is "id|idToken" from a successful silent sign-in.
        UnityPlayer.UnitySendMessage("UACommunication","SignInSuccessCallBack",state);

    }


    //登录失败，返回失败回调
    public static void SignInFailCallBack(String state){
        LogUtil.d(TAG,"SignInFailCallBack  ---  state = "+state);
        // The payload is the sign-in status code as decimal text.
        UnityPlayer.UnitySendMessage("UACommunication","SignInFailCallBack",state);
    }

    //保存信息成功
    public static void SaveDataSuccessCallBack(String state){
        LogUtil.d(TAG,"SaveDataSuccessCallBack  ---  state = "+state);
        UnityPlayer.UnitySendMessage("UACommunication","SaveDataSuccessCallBack",state);

    }


    //上传信息失败，返回失败回调
    public static void SaveDataFailCallBack(String state){
        LogUtil.d(TAG,"SaveDataFailCallBack  ---  state = "+state);
        // The payload is an exception message, which may be null.
        UnityPlayer.UnitySendMessage("UACommunication","SaveDataFailCallBack",state);
    }

    //上传下载信息成功
    public static void LoadDataSuccessCallBack(String state){
        LogUtil.d(TAG,"LoadDataSuccessCallBack  ---  state = "+state);
        // The payload is the whole save decoded as UTF-8 text; it is empty for a newly created
        // snapshot.
        UnityPlayer.UnitySendMessage("UACommunication","LoadDataSuccessCallBack",state);

    }
    //上传下载信息失败，返回失败回调
    public static void LoadDataFailCallBack(String state){
        LogUtil.d(TAG,"LoadDataFailCallBack  ---  state = "+state);
        // The payload is empty when not signed in; otherwise it is an exception message.
        UnityPlayer.UnitySendMessage("UACommunication","LoadDataFailCallBack",state);
    }
}
