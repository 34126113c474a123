/*
 * Shows an in-app browser for the URL passed in the "webUrl" intent extra, with toolbar buttons
 * for back, forward, reload, share and returning to the game. The activity registers itself with
 * MyApplication on creation and hands itself to RemoveActivity when the exit button is pressed.
 * Page events are only logged, TLS certificate errors cancel the load, and the hardware Back key
 * walks web history before leaving. onDestroy detaches and destroys the WebView before calling the
 * superclass.
 */
package com.unity3d.player;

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
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitor.sdk.analytics.MyApplication;
import com.syvitor.util.CommonUtil;
import com.syvitor.util.LogUtil;

public class WebViewActivity extends Activity implements View.OnClickListener{

    private WebView webView;
    private LinearLayout ll_top;
    private RelativeLayout rl_below;
    private RelativeLayout rl_webView;
    private ImageButton ib_back;
    private ImageButton ib_front;
    private ImageButton ib_refresh;
    private ImageButton ib_share;
    private ImageButton ib_exit;

    private String TAG = "WebViewActivity";
    private MyApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        Intent intent = getIntent();
        // The launching Intent's extra is the only source of the page URL loaded at the end of
        // onCreate.
        String webUrl = intent.getStringExtra("webUrl");
        LogUtil.d("rul ----------- = " + webUrl);

        application = (MyApplication) getApplication();
        // Registering here pairs with RemoveActivity in the exit branch of onClick.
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

        // The bottom toolbar is shown at once and shown again after every finished page load.
        rl_below.setVisibility(View.VISIBLE);
        webView.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LogUtil.d(TAG, "onPageStarted --- 页面开始加载时调用");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                LogUtil.d(TAG, "onReceivedError --- " + "errorCode = " + errorCode + ", description = " + description);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                LogUtil.d(TAG, "onReceivedSslError ---");
                // cancel() rejects the page whose certificate failed, so that load stops instead
                // of continuing.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtil.d(TAG, "onPageFinished --- 页面完成加载url = " + url);
                rl_below.setVisibility(View.VISIBLE);
            }
        });

        LogUtil.d(TAG, "url --- " + webUrl);

        // These settings are applied before loadUrl, so they already apply to the first page.
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true);

        webView.loadUrl(webUrl);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_back) {
            webView.goBack();
        } else if (id == R.id.ib_front) {
            webView.goForward();
        } else if (id == R.id.ib_refresh) {
            webView.reload();
        } else if (id == R.id.ib_share) {
            // Sharing is delegated to the shared CommonUtil.Instance, which must already be set
            // when the button is tapped.
            CommonUtil.Instance.WebBrowserShare();
        } else if (id == R.id.ib_exit) {
            LogUtil.d(TAG, "返回游戏");
            // Leaving goes through the application's RemoveActivity rather than a direct finish()
            // call here.
            application.RemoveActivity(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For example, after three pages Back steps to page two. Only with no history left does it
        // fall through to onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the key, so super.onKeyDown never sees it.
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {

        if (webView != null) {
            // The WebView is removed from its parent before being stopped, cleared and destroyed,
            // and super.onDestroy runs last.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
        }

        super.onDestroy();
    }
}
