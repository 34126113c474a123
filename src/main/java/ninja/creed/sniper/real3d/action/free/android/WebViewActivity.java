/*
 * Shows the URL passed in the "webUrl" extra inside a WebView with JavaScript, zoom, wide viewport
 * and DOM storage turned on. A bar of image buttons moves back and forward, reloads, shares, or
 * returns to the game. The back key walks the WebView history first and leaves the screen only
 * when no earlier page is left. onDestroy detaches the WebView, stops it and destroys it before
 * the Activity itself is torn down.
 */
package ninja.creed.sniper.real3d.action.free.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitor.sdk.analytics.MyApplication;
import com.syvitor.util.CommonUtil;
import com.syvitor.util.LogUtil;

public class WebViewActivity extends Activity implements View.OnClickListener{

    private String TAG = "WebViewActivity";
    private LinearLayout ll_top;
    private RelativeLayout rl_below;
    private RelativeLayout rl_webView;
    private WebView webView;
    private ImageButton ib_back,ib_front,ib_refresh,ib_share,ib_exit;
    private MyApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        Intent intent = getIntent();
        // rul is the URL that MainActivity.OpenWebBrowser put under "webUrl".
        String rul = intent.getStringExtra("webUrl");
        LogUtil.d("rul ----------- = " + rul);
        application = (MyApplication)getApplication();
        // Registered with the application object, so the exit button can remove this screen
        // through RemoveActivity.
        application.AddActivity(this);

        ll_top = findViewById(R.id.ll_top);
        rl_below = findViewById(R.id.rl_below);
        rl_webView = findViewById(R.id.rl_webview);
        webView = findViewById(R.id.webView);
        ib_back = findViewById(R.id.ib_back);
        ib_front = findViewById(R.id.ib_front);
        ib_refresh = findViewById(R.id.ib_refresh);
        ib_share = findViewById(R.id.ib_share);
        ib_exit = findViewById(R.id.ib_exit);

        ib_back.setOnClickListener(this);
        ib_front.setOnClickListener(this);
        ib_refresh.setOnClickListener(this);
        ib_share.setOnClickListener(this);
        ib_exit.setOnClickListener(this);



        // The bottom bar is shown at once and again after each page finishes loading.
        rl_below.setVisibility(View.VISIBLE);

        webView.setWebViewClient(new WebViewClient() {

            /**
             * 当页面加载完成时调用,注意：有些网页需要好几秒钟才能加载完成！
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtil.d(TAG, "onPageFinished --- 页面完成加载时url = " + url);
                rl_below.setVisibility(View.VISIBLE);
            }

            /**
             * 当页面开始加载时调用
             */
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LogUtil.d(TAG, "onPageStarted --- 页面开始加载时调用");

            }

            /**
             * 当接收到https错误时,会走此回调,在这里我们处理证书校验失败的情况
             */
            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                LogUtil.d(TAG, "onReceivedSslError ---");
                // Any certificate error cancels the request, so that page is not shown.
                handler.cancel(); // 取消连接
            }

            /**
             * 6.0以下执行
             */
            @Override
            public void onReceivedError(WebView webView, int errorCode,
                                        String description, String failingUrl) {
                LogUtil.d(TAG, "onReceivedError --- errorCode = " + errorCode + ", description = " + description);
            }
        });
        LogUtil.d(TAG, "url --- " + rul);

        //声明WebSettings子类
        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//允许JS自动打开窗口

        // 如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);

        // 支持缩放(适配到当前屏幕)
        webSettings.setSupportZoom(true);

        // 设置出现缩放工具
        webSettings.setBuiltInZoomControls(true);

        //自适应屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);


        webSettings.setAppCacheEnabled(true);
        // 设置此属性，本地DOM存储将打开
        webSettings.setDomStorageEnabled(true);

        // Loading starts only after the client and settings are in place, so the first page
        // already uses them.
        webView.loadUrl(rul);

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ib_back:
                webView.goBack();
                break;
            case R.id.ib_front:
                webView.goForward();
                break;
            case R.id.ib_refresh:
                webView.reload(); // 刷新页面
                break;
            case R.id.ib_share:
                // Sharing is handled by the CommonUtil singleton, which MainActivity creates in
                // its onCreate.
                CommonUtil.Instance.WebBrowserShare();
                break;
            case R.id.ib_exit:
                LogUtil.d(TAG, "返回游戏");
                // Leaving goes through the application object, not through a direct finish() call
                // here.
                application.RemoveActivity(this);
                break;

        }
    }


    /**
     * 键盘事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 如果点击返回按键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 检查webview是否可以goback
            if (webView.canGoBack()) {
                webView.goBack(); // goback()表示返回webView的上一页面
                return true;
            }
        }

        // Reached only when the WebView has no history left, so back then leaves through
        // onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 页面销毁的时候移除Webview，重要！
     */
    @Override
    protected void onDestroy() {
        // The WebView is removed from its parent before destroy is called, so the view tree no
        // longer holds it.
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {

                ((ViewGroup) parent).removeView(webView);

            }
            //该步骤很重要，否则出现退出时内存泄露
            webView.stopLoading();
            // 退出时调用此方法，移除绑定的服务，否则某些特定系统会报错
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
        }

        // super.onDestroy runs last, after the WebView has been torn down.
        super.onDestroy();
    }

}
