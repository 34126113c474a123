/*
 * Facade the game calls for Google Play sign-in and cloud saves. The constructor makes one
 * GooglePlaySignInClient, Init configures it with the activity and fixed request codes, and every
 * other method forwards to that client, so Init must run first.
 */
package com.syvitor.sdk.signIn;

import android.app.Activity;

public class GooglePlaySignInClientManager {
    private String TAG = "GooglePlaySignInClientManager";
    private Activity mActivity;//活动
    private GooglePlaySignInClient mGooglePlaySignInClient;//googlePlay

    /**
     * The activity sees 9001 on return from the sign-in screen and 9009 on return from the
     * saved-games picker.
     */
    public int RC_SIGN_IN = 9001;			//googlePlay 登录请求码
    public int RC_SAVED_GAMES = 9009;		//googlePlay 游戏存档请求码
    /**
     * Stored into the client's static REQUEST_CODE_GOOGLE_SIGN_IN.
     */
    public final int REQUEST_CODE_GOOGLE_SIGN_IN = 1;

    //单例模式
    public static GooglePlaySignInClientManager Instance;

    public GooglePlaySignInClientManager(Activity activity) {
        mActivity = activity;

        //实例化googlePlay登陆
        if (mGooglePlaySignInClient == null) {
            // The field is always null inside a fresh constructor, so each manager gets its own
            // new client.
            mGooglePlaySignInClient = new GooglePlaySignInClient();
        }
    }

    /*
    初始化
     */
    public void Init() {
        mGooglePlaySignInClient.Init(mActivity,RC_SIGN_IN, RC_SAVED_GAMES, REQUEST_CODE_GOOGLE_SIGN_IN);
    }

    public boolean IsGoogleSignIn(){
        return  mGooglePlaySignInClient.IsGoogleSignIn();
    }

    //自动登录
    public void SignInSilently() {
        mGooglePlaySignInClient.SignInSilently();
    }

    //账号登录
    public void StartSignInIntent() {
        mGooglePlaySignInClient.StartSignInIntent();
    }

    //登出
    public void SignInOut(){
        mGooglePlaySignInClient.SignInOut();
    }

    /*
    保存数据
    */
    public void SaveData(byte[] data){
        mGooglePlaySignInClient.SaveData(data);
    }

    /*
    加载数据
    */
    public void LoadSnapshot(){
        // The client's task is dropped; loaded data and errors reach Unity only through the
        // callbacks.
        mGooglePlaySignInClient.LoadSnapshot();
    }

    /*
    在游戏中重新赋值isGoogleSingIn
     */
    public void StartIsGoogleSignIn(boolean isGoogleSingIn){
        // Writes the client's flag directly, marking the game signed in or out without any API
        // call. SaveData and LoadSnapshot then act on this value.
        mGooglePlaySignInClient.isGoogleSingIn = isGoogleSingIn;
    }

    public boolean IsNetwork(){
        return mGooglePlaySignInClient.IsNetwork();
    }

    public boolean IsOnline(){
        // Returns true without any probe; the client's IsOnline is not called.
        return  true;
    }
}
