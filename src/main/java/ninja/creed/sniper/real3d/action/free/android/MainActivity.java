/*
 * Hosts the Unity game view and bridges it to Android. onCreate binds a set of singleton SDK
 * managers to this Activity and stacks a splash layout over the Unity player until the game calls
 * hideSplash. Sign-in results, key presses and text-field edits are forwarded to the Unity object
 * "UACommunication" through UnityPlayer.UnitySendMessage. The game opens and closes an overlay
 * text field with OpenInput and CloseInput, and isInput is the shared flag that blocks a second
 * open and lets the back key close the field. While the splash is up, two quick taps switch debug
 * logging on.
 */
package ninja.creed.sniper.real3d.action.free.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.adjust.sdk.Adjust;
import com.syvitor.sdk.ad.AdManager;
import com.syvitor.sdk.analytics.AnalyticsManager;
import com.syvitor.sdk.analytics.AnalyticsUmengController;
import com.syvitor.sdk.analytics.MyApplication;
import com.syvitor.sdk.analyticsNew.AnalyticsNewManager;
import com.syvitor.sdk.analyticsNew.E_AnalyticsNewType;
import com.syvitor.sdk.facebook.ad.FacebookAdManager;
import com.syvitor.sdk.facebook.cloudGames.FacebookCloudGamesManager;
import com.syvitor.sdk.facebook.iap.FacebookIAPManager;
import com.syvitor.sdk.facebook.login.FacebookLoginManager;
import com.syvitor.sdk.observer.BrightnessObserver;
import com.syvitor.sdk.oneSignal.OneSignalManager;
import com.syvitor.sdk.pay.GooglePlayManager;
import com.syvitor.sdk.signIn.GooglePlaySignInClientManager;
import com.syvitor.sdk.signIn.SignInUACommunication;
import com.syvitor.util.ClipBoardUtil;
import com.syvitor.util.CommonUtil;
import com.syvitor.util.LogUtil;
import com.syvitor.util.NotchScreenUtil;
import com.syvitor.util.TextEditTextView;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.safedk.android.utils.Logger;
import com.unity3d.player.UnityPlayer;

public class MainActivity extends UnityPlayerActivity implements View.OnClickListener {

    private String TAG = "MainActivity";

    private FrameLayout mLayoutContainer = null;
    private Handler handler = new Handler();

    //开放调试控制台判断
    private boolean isLog = true;
    /**
     * Counts ACTION_DOWN touches in the current tap pair. dispatchTouchEvent resets it to 0 or 1
     * after each second tap, so it stays between 0 and 2.
     */
    private int count = 0;
    //第一次点击 和  第二次点击 的时间
    private long firstClick = 0;
    private long secondClick = 0;
    private final int totalTime = 1 * 1000; //两次点击的间隔 时间设置1秒

    //游戏内输入框单例
    private TextEditTextView et_cdk;
    private Button btn_cdk;

    private BrightnessObserver brightnessObserver;

    ///软键盘
    InputMethodManager imm = null;
    /**
     * True from OpenInput until CloseInput. While it is set, OpenInput returns early and onKeyDown
     * turns the back key into CloseInput.
     */
    boolean isInput = false;

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            LogUtil.v(LogUtil.TAG_Unity, "beforeTextChanged输入文本之前的状态  s=" + s.toString());
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            LogUtil.v(LogUtil.TAG_Unity, "onTextChanged输入文本中的状态  s=" + s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
            LogUtil.v(LogUtil.TAG_Unity, "afterTextChanged输入文本后的状态  s=" + s.toString());
            // Each edit sends the whole current text, not only the change, so after typing "c"
            // into "ab" Unity receives "abc".
            UnityPlayer.UnitySendMessage("UACommunication", "OnInputValueChange", s.toString());
        }
    };
    //获得的是键盘按钮的id，如软键盘的回车，搜索，完成等按钮的id。
    TextView.OnEditorActionListener textAction = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            LogUtil.v(LogUtil.TAG_Unity, "onEditorAction软键盘按键监听 actionId: " + actionId);
            if (actionId == EditorInfo.IME_ACTION_DONE) { //完成

                CloseInput();

            } else if (actionId == EditorInfo.IME_ACTION_SEND) { //发送

                CloseInput();

            }
            // Returning false leaves the default editor-action handling in place after the field
            // is closed.
            return false;
        }
    };
    //重写 TextView修改后的 KeyEvent.KEYCODE_BACK 事件
    TextEditTextView.OnMyKeyPreImeListener textKey = new TextEditTextView.OnMyKeyPreImeListener() {
        @Override
        public void onKeyPreIme() {
            LogUtil.v(LogUtil.TAG_Unity, "onKeyPreIme关闭输入框监听");
            CloseInput();

        }
    };
    View.OnKeyListener keyListener = new View.OnKeyListener() {//监听KEYCODE_DEL键，手动删除最后一个字符，并消费所有按键

        // Only KEYCODE_DEL on ACTION_DOWN edits the text here; the key's ACTION_UP does nothing.
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN && et_cdk != null) {
                int length = et_cdk.getText().length();
                // Drops only the last character, so "abcd" (length 4) becomes "abc", and puts the
                // cursor back at the end. Empty text is left unchanged.
                if (length > 0) {
                    String content = et_cdk.getText().toString().substring(0, length - 1);
                    et_cdk.setText(content);
                    et_cdk.setSelection(content.length());
                }
            }
            // Returning true for every key consumes all of them, so the view's own key handling
            // never sees keys typed into this field.
            return true;
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        NotchScreenUtil.Instance = new NotchScreenUtil(this);
        NotchScreenUtil.Instance.oppenNotchScreen();

        //【该工具类使用】--我这里统一做总初始化
        CommonUtil.Instance = new CommonUtil(this);
        CommonUtil.Instance.IsStorageSize();

        setContentView(R.layout.activity_main);
        // The container must be found before setSplashLayoutEnable runs, because that method adds
        // the Unity view to it.
        mLayoutContainer = findViewById(R.id.main_layout_container);


        et_cdk = findViewById(R.id.et_cdk);
        btn_cdk = findViewById(R.id.btn_cdk);

        et_cdk.addTextChangedListener(textWatcher);
        et_cdk.setOnEditorActionListener(textAction);
        et_cdk.SetOnKeyPreImeListener(textKey);
        et_cdk.setOnKeyListener(keyListener);
        btn_cdk.setOnClickListener(this);


        //application添加activity
        MyApplication application = (MyApplication) getApplication();
        // Registers this Activity with the application object, as WebViewActivity also does for
        // itself.
        application.AddActivity(this);

        NotchScreenUtil.Instance = new NotchScreenUtil(this);

        // Every manager singleton is bound to this Activity before AnalyticsNewInit runs. onPause,
        // onResume and onDestroy rely on AdManager.Instance being set here.
        GooglePlaySignInClientManager.Instance = new GooglePlaySignInClientManager(this);

        GooglePlayManager.Instance = new GooglePlayManager(this);

        AdManager.Instance = new AdManager(this);

        AnalyticsManager.Instance = new AnalyticsManager(this);

        OneSignalManager.Instance = new OneSignalManager(this);

        AnalyticsUmengController.Instance = new AnalyticsUmengController(this);

        AnalyticsNewManager.Instance = new AnalyticsNewManager(this);

        FacebookLoginManager.Instance = new FacebookLoginManager(this);

        FacebookIAPManager.Instance = new FacebookIAPManager(this);

        FacebookAdManager.Instance = new FacebookAdManager(this);

        FacebookCloudGamesManager.Instance = new FacebookCloudGamesManager(this);

        AnalyticsNewManager.Instance.AnalyticsNewInit();


        // At startup this adds both the Unity view and the splash; hideSplash removes the splash
        // later.
        setSplashLayoutEnable(true);


    }

    /**
     * With true, it puts the Unity player view at index 0 and the inflated splash at index 1, so
     * the splash draws on top and both fill the container. With false, it removes whatever sits at
     * index 1. That case expects the splash to still be there, and it must run on the UI thread.
     */
    public void setSplashLayoutEnable(boolean value) {
        if (value) {
            LogUtil.d("setSplashLayoutEnable", "开启闪屏!!");

            View view = LayoutInflater.from(this).inflate(R.layout.activity_splash_archer, null);
            mLayoutContainer.addView(mUnityPlayer, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            mLayoutContainer.addView(view, 1, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));  //开屏

        } else {
            mLayoutContainer.removeViewAt(1);
            LogUtil.d("setSplashLayoutEnable", "关闭闪屏!!");
        }
    }

    /**
     * The view change is posted to handler, which was created with the Activity on the main
     * thread, so this can be called from the game's thread. The posted task also clears isLog,
     * which ends the tap-to-debug check in dispatchTouchEvent.
     */
    public void hideSplash() { /*游戏会调用*/


        LogUtil.d("HideSplash", "111111111111!!");
        handler.post(new Runnable() {
            @Override
            public void run() {
                setSplashLayoutEnable(false);
                isLog = false;
            }
        });


    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // Tap detection runs only while isLog is true, that is, until hideSplash runs. Example:
        // touches at 0 ms and 600 ms give 600 < 1000, so debug logging turns on and count goes
        // back to 0. Touches at 0 ms and 1500 ms turn it off and keep the second tap as the new
        // first one (count 1, firstClick 1500).
        if (isLog == true) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                count++;
                if (count == 1) {
                    firstClick = System.currentTimeMillis();//记录第一次点击的时间
                } else if (count == 2) {
                    secondClick = System.currentTimeMillis();//记录第二次点击的时间
                    if (secondClick - firstClick < totalTime) {
                        count = 0;
                        firstClick = 0;
                        LogUtil.SetIsDebug(true);
                    } else {
                        LogUtil.SetIsDebug(false);
                        count = 1;
                        firstClick = secondClick;
                    }
                    secondClick = 0;
                }
            }
        }
        // The event is always passed on, so the tap check never blocks input to the game.
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, String.format("GooglePlaySignInClient  onActivityResult  ---  [requestCode = %d][resultCode = %d][data = %s]", requestCode, resultCode, data));
        // Google sign-in results are matched by request code. Every result, whatever its code, is
        // also passed to the Facebook login manager.
        if (requestCode == GooglePlaySignInClientManager.Instance.RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
        FacebookLoginManager.Instance.LoginOnResult(requestCode, resultCode, data);
    }

    /**
     * 登录接口回调
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        // getResult throws ApiException when sign-in failed, so the catch branch reports the
        // status code to Unity instead.
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            String name = account.getDisplayName();
            String fname = account.getFamilyName();
            String gname = account.getGivenName();
            String email = account.getEmail();
            String id = account.getId();
            String token = account.getIdToken();
            // The manager is re-created if it is null, so StartIsGoogleSignIn can always record
            // the outcome.
            if (GooglePlaySignInClientManager.Instance == null)
                GooglePlaySignInClientManager.Instance = new GooglePlaySignInClientManager(this);
            GooglePlaySignInClientManager.Instance.StartIsGoogleSignIn(true);
            LogUtil.d(TAG, String.format("GooglePlaySignInClient   handleSignInResult 登录成功 ---  [name=%s][fname=%s][gname=%s][email=%s][id=%s]", name, fname, gname, email, id));
            // Unity receives the account id and ID token joined by "|", for example "123|tok".
            SignInUACommunication.SignInSuccessCallBack(id + "|" + token);
            AnalyticsNewManager.Instance.LoginAccountEvent(id, "Google", E_AnalyticsNewType.YFDataAgent.toString());
        } catch (ApiException e) {    //google play登录失败回调
            if (GooglePlaySignInClientManager.Instance == null)
                GooglePlaySignInClientManager.Instance = new GooglePlaySignInClientManager(this);
            GooglePlaySignInClientManager.Instance.StartIsGoogleSignIn(false);
            LogUtil.d(TAG, String.format("GooglePlaySignInClient  handleSignInResult  登录失败--- " + " [Message = %s][Code = %s] ", e.getMessage(), e.getStatusCode()));
            // The status code is sent as a decimal string, such as "12501".
            SignInUACommunication.SignInFailCallBack(e.getStatusCode() + "");
        }
    }


    /**
     * Cdk输入框逻辑  开启
     */
    public void OpenInput(String defaultText) {
        LogUtil.v(LogUtil.TAG_Unity, "OpenInput获取CDK: " + defaultText + ",isInput =" + isInput);
        // A second call while the field is open does nothing, and its defaultText is ignored.
        if (isInput) {
            return;
        }
        isInput = true;

        // The view work runs on the UI thread, so this method can be called from any thread. The
        // Unity message below is sent at once, possibly before the field is shown.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                btn_cdk.setVisibility(View.VISIBLE);
                et_cdk.setVisibility(View.VISIBLE);
                et_cdk.setFocusable(true);
                et_cdk.requestFocus();
                //从系统剪切板获取内容到输入框
                String clipContent =ClipBoardUtil.getInstance().GetClipContent(MainActivity.this) ;
                // Non-empty clipboard text takes priority over defaultText.
                if(!TextUtils.isEmpty(clipContent)){
                    et_cdk.setText(clipContent);
                }else {
                    et_cdk.setText(defaultText);
                }

                et_cdk.setSelection(et_cdk.getText().length());//光标设置在末尾
                imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(et_cdk, 0);
                    imm.getInputMethodList();
                }
            }
        });
        UnityPlayer.UnitySendMessage("UACommunication", "OnInputShowChange", "true");
    }

    /**
     * Cdk输入框逻辑 关闭 同时发送 点击事件
     */
    public void CloseInput() {
        LogUtil.v(LogUtil.TAG_Unity, "CloseInput关闭输入框");
        // isInput is cleared first, so OpenInput works again even when et_cdk is null.
        isInput = false;
        if (et_cdk != null) {

            btn_cdk.setVisibility(View.GONE);
            et_cdk.clearFocus();
            et_cdk.setVisibility(View.GONE);

        }
        if (imm != null) {
            imm.hideSoftInputFromWindow(et_cdk.getWindowToken(), 0);
        }
        UnityPlayer.UnitySendMessage("UACommunication", "OnInputShowChange", "false");
    }

    /**
     * 应用内网页打开
     */
    public void OpenWebBrowser(String url) {
        LogUtil.d(TAG, "OpenWebBrowser --- url = " + url);
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("webUrl", url);
        // The URL goes to WebViewActivity under the extra key "webUrl", which that Activity reads
        // in onCreate.
        safeStartActivity(this, intent);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cdk:
                CloseInput();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // While the field is open, the back key closes it and is consumed; all other keys fall
        // through to the checks below.
        if (isInput) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {

                //表示按返回键
                CloseInput();

                return true;

            }
        }

        // Each of E, S, A, Q, R and SPACE is sent to Unity by name and is then still passed to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_E) {
            Log.d("InputKeyCode", "按下E键 --- keyCode = " + keyCode);
            UnityPlayer.UnitySendMessage("UACommunication", "OnInputKeyDown", "E");
        }

        if (keyCode == KeyEvent.KEYCODE_S) {
            Log.d("InputKeyCode", "按下S键 --- keyCode = " + keyCode);
            UnityPlayer.UnitySendMessage("UACommunication", "OnInputKeyDown", "S");
        }

        if (keyCode == KeyEvent.KEYCODE_A) {
            Log.d("InputKeyCode", "按下A键 --- keyCode = " + keyCode);
            UnityPlayer.UnitySendMessage("UACommunication", "OnInputKeyDown", "A");
        }


        if (keyCode == KeyEvent.KEYCODE_Q) {
            Log.d("InputKeyCode", "按下Q键 --- keyCode = " + keyCode);
            UnityPlayer.UnitySendMessage("UACommunication", "OnInputKeyDown", "Q");
        }

        if (keyCode == KeyEvent.KEYCODE_R) {
            Log.d("InputKeyCode", "按下R键 --- keyCode = " + keyCode);
            UnityPlayer.UnitySendMessage("UACommunication", "OnInputKeyDown", "R");
        }
        if (keyCode == KeyEvent.KEYCODE_SPACE) {
            Log.d("InputKeyCode", "按下空格键 --- keyCode = " + keyCode);
            UnityPlayer.UnitySendMessage("UACommunication", "OnInputKeyDown", "SPACE");
        }
        return super.onKeyDown(keyCode, event);
    }

    // 重写 onKeyUp方法
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Mirrors onKeyDown for key release: the same six keys are sent as OnInputKeyUp, and super
        // always runs afterwards.
        if (keyCode == KeyEvent.KEYCODE_E) {
            Log.d("InputKeyCode", "按下E键 --- keyCode = " + keyCode);
            UnityPlayer.UnitySendMessage("UACommunication", "OnInputKeyUp", "E");
        }

        if (keyCode == KeyEvent.KEYCODE_S) {
            Log.d("InputKeyCode", "按下S键 --- keyCode = " + keyCode);
            UnityPlayer.UnitySendMessage("UACommunication", "OnInputKeyUp", "S");
        }

        if (keyCode == KeyEvent.KEYCODE_A) {
            Log.d("InputKeyCode", "按下A键 --- keyCode = " + keyCode);
            UnityPlayer.UnitySendMessage("UACommunication", "OnInputKeyUp", "A");
        }


        if (keyCode == KeyEvent.KEYCODE_Q) {
            Log.d("InputKeyCode", "按下Q键 --- keyCode = " + keyCode);
            UnityPlayer.UnitySendMessage("UACommunication", "OnInputKeyUp", "Q");
        }

        if (keyCode == KeyEvent.KEYCODE_R) {
            Log.d("InputKeyCode", "按下R键 --- keyCode = " + keyCode);
            UnityPlayer.UnitySendMessage("UACommunication", "OnInputKeyUp", "R");
        }
        if (keyCode == KeyEvent.KEYCODE_SPACE) {
            Log.d("InputKeyCode", "按下空格键 --- keyCode = " + keyCode);
            UnityPlayer.UnitySendMessage("UACommunication", "OnInputKeyUp", "SPACE");
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with Adjust.onResume in onResume.
        Adjust.onPause();
        // The ad timer stops on every pause and starts again in onResume.
        AdManager.Instance.StopTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Adjust.onResume();
        AdManager.Instance.StartTimer();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The ad timer is stopped on destroy as well as on pause.
        AdManager.Instance.StopTimer();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

    }

    /**
     * Starts the given Activity from mainActivity after writing a log line. A null intent is
     * ignored.
     */
    public static void safeStartActivity(MainActivity mainActivity, Intent intent){
        Logger.d("SafeDK-Special|SafeDK: Call> Lninja/creed/sniper/real3d/action/free/android/MainActivity;->startActivity(Landroid/content/Intent;)V");
        if(intent == null)
            return;

        mainActivity.startActivity(intent);
    }
}
