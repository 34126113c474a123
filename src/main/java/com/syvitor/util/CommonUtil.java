/*
 * Connects an Activity to device and system features: version and signing info, the in-app review
 * and store pages, launching other apps and URIs, vibration, storage and network checks, the
 * clipboard, and platform info returned as a JSON-shaped string. Instance methods work through the
 * Activity passed to the constructor. Apart from that Activity, the object holds only the Vibrator
 * field, which each vibration call looks up again. Activity launches go through safeStartActivity,
 * which drops a null intent. IsEU doesn't return its answer: a background thread looks up location
 * and reports "true" or "false" to Unity with UnitySendMessage.
 */
package com.syvitor.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.os.StatFs;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvitor.sdk.ad.UMPManager;
import com.syvitor.sdk.analytics.AnalyticsGameAnalyticsController;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.safedk.android.utils.Logger;
import com.unity3d.player.R;
import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用工具类
 */
public class CommonUtil {

    private String TAG = "CommonUtil";
    
    /**
     * Host Activity for the package manager, system services, dialogs, toasts and every launch; no
     * method checks it for null, so it must be non-null.
     */
    private Activity mActivity;
    private Vibrator vibrator; //调用手机振动
    
    public CommonUtil(Activity activity){
        mActivity = activity;
    }

    /// 单例
    public static CommonUtil Instance;
    
    /**
     * 获取版本名称
     *
     * @return
     */
    public String GetVersionName(){
        LogUtil.d(TAG,"GetVersionName --- ");
        // Stays null if the package manager can't find this app's own package, so callers must
        // handle a null version name.
        String versionName = null;
        try {
            PackageManager pm = mActivity.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(mActivity.getPackageName(),0);
            LogUtil.d(TAG,"GetVersionName -- versionName = " + pi.versionName);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    
    /**
     * 打开应用市场
     */
    public void OpenAPPMarket () {
        
        LogUtil.d(TAG,"OpenAPPMarket ---  ");
        
        // Requests review info asynchronously and launches the review flow on the Activity only
        // when that request succeeds; a failed request ends silently, and the empty listener
        // ignores the flow's outcome.
        final ReviewManager manager = ReviewManagerFactory.create(mActivity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()){
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(mActivity, reviewInfo);
                flow.addOnCompleteListener(task1 -> {
                });

            }
        });
    }

    /**
     * 打开应用市场APP
     *
     * @param APPPackageName
     * @param APPStorePackageName 应用市场包名
     */
    public void OpenAPPStore(String APPPackageName,String APPStorePackageName){
        LogUtil.d(TAG,"OpenAPPStore --- appPackageName = " + APPPackageName + ",marketPackageName = " + APPStorePackageName);

        try {
            if (TextUtils.isEmpty("ninja.creed.sniper.real3d.action.free.android")) {
                return;
            }
            // The market scheme opens a store details page. Setting a package on the intent sends
            // it to that one app with no chooser, so if that app is missing, startActivity throws
            // and the catch below prints and swallows the error.
            Uri uri = Uri.parse("market://details?id=ninja.creed.sniper.real3d.action.free.android");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            if (!TextUtils.isEmpty("com.android.vending")) {
                intent.setPackage("com.android.vending");
            }

            CommonUtil.safeStartActivity(mActivity, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    
    /**
     * 检查是APP否安装
     * @param appPackageName 包名
     * @param appUrl 应用路径
     * @param webUrl 网页路径
     */
    public void CheckAppInstalled(String appPackageName,String  appUrl,String  webUrl){
        LogUtil.d(TAG,"CheckAppInstalled --- appPackageName = " + appPackageName + ",appUrl = " + appUrl + ",webUrl = " + webUrl);
        
        PackageManager packageManager = mActivity.getPackageManager();
        // A null launch intent means the package isn't installed or has no launcher entry, so the
        // web URL opens; otherwise the app URL opens. In both cases a VIEW intent for a URI is
        // sent, never the launch intent itself.
        Intent launchIntent = packageManager.getLaunchIntentForPackage(appPackageName);
        if (launchIntent == null) {
            Uri content_url = Uri.parse(webUrl);
            Intent launch = new Intent(Intent.ACTION_VIEW,content_url);
            CommonUtil.safeStartActivity(mActivity, launch);
        }else{
            Uri content_url = Uri.parse(appUrl);
            Intent launch = new Intent(Intent.ACTION_VIEW,content_url);
            CommonUtil.safeStartActivity(mActivity, launch);
        }
    }

    /**
     * 获取服务器地址
     *
     * @return
     */
    public String GetServerUrl(){
        LogUtil.d(TAG,"GetServerUrl  ---  ");
        return "";
    }

    /**
     * 开始振动
     * @param milliseconds 振动时长
     */
    public void StartVibrate(long milliseconds) {
        LogUtil.d("ShootVibrate", "开枪振动");
        vibrator = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates only when the service exists and reports hardware; otherwise cancel is still
        // called on a non-null service, stopping any vibration already running.
        if (vibrator != null && vibrator.hasVibrator()) {
            LogUtil.d("ShootVibrate", "有振动器");
            vibrator.vibrate(milliseconds); // 振动时间
        } else {
            LogUtil.d("ShootVibrate", "没有振动器");
            if (vibrator != null)
                vibrator.cancel(); //停止振动
        }
    }

    /**
     * 开始振动
     * @param waitTime
     * @param vibrateTime
     * @param repeat
     */
    public void StartVibrate(long waitTime,long vibrateTime,int repeat){
        LogUtil.d("ShootVibrate", "开枪振动");
        vibrator = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            LogUtil.d("ShootVibrate", "有振动器");
            // The pattern alternates off and on durations in milliseconds, starting with off, so
            // waitTime 200 and vibrateTime 50 give a 200 ms pause, then a 50 ms buzz.
            long [] pattern={waitTime,vibrateTime};   //等待时间,和振动时间
            // With repeat = -1 the pattern plays once. With 0 it repeats from index 0 until
            // CancelVibrate is called.
            vibrator.vibrate(pattern,repeat); // 振动模式 ,重复起始索引
        } else {
            LogUtil.d("ShootVibrate", "没有振动器");
            if (vibrator != null)
                vibrator.cancel(); //停止振动
        }
    }

    /**
     * 是否有振动器
     * @return
     */
    public boolean HasVibrate() {
        LogUtil.d("ShootVibrate", "开枪振动");
        vibrator = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);
        return vibrator.hasVibrator(); //检查设备中是否有振动马达
    }

    /**
     * 取消振动
     */
    public void CancelVibrate(){
        vibrator = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);
        if(vibrator != null){
            vibrator.cancel(); //停止振动
        }
    }

    /**
     * 获取剩余磁盘空间，失败时返回1024
     * @return
     */
    public long GetFreeDiskSpace(){

        // The result is in bytes for the filesystem holding the data directory; Throwable is
        // caught, so even errors thrown by StatFs leave this default in place.
        long memorySize = 1 * 1024;
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            memorySize = stat.getAvailableBytes();
            
        } catch (Throwable t) {
            LogUtil.d(TAG,"GetFreeDiskSpace: " + t.getLocalizedMessage());
        } 
        
        return memorySize;
    }

    /**
     * 分享文本数据
     * @param text 内容
     * @param title 分享标题内容
     */
    public void Share(String text, String title){
        if (text == null) {
            return;
        }

        if (title == null) {
            // The title is joined to the text with no separator: title "A" and text "B" send "AB",
            // and a null title puts the default prefix directly before the text.
            title = "Hi！安利你一款超级好玩的游戏，快到各大应用市场搜索下载吧！";
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, title + text);
        // The chooser makes the user pick a target app on every share instead of reusing a default
        // handler.
        Intent chooser = Intent.createChooser(intent, "分享");
        CommonUtil.safeStartActivity(mActivity, chooser);
    }

    /**
     * 网页浏览器分享
     */
    public void WebBrowserShare(){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        Intent chooser = Intent.createChooser(intent, "分享");
        CommonUtil.safeStartActivity(mActivity, chooser);
    }

    /**
     * 跳转到QQ聊天窗口
     *
     * @param qq
     */
    public void SkipQQChat(String qq){
        try
        {
            // The id is appended to the query as-is, with no encoding; when no app handles this
            // scheme, startActivity throws and the toast below is shown.
            String url = "mqqwpa://im/chat?chat_type=wpa&uin="+qq;
            Intent intent= new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            CommonUtil.safeStartActivity(mActivity, intent);
        }catch(Exception e)
        {
            e.printStackTrace();
            Toast.makeText(mActivity, "未安装QQ或安装的版本不支持", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 跳转到微信客户端
     *
     * @param officialAccount 公众号
     */
    public void SkipWeChat(String officialAccount){
        LogUtil.d(TAG,"SkipWeChat --- officialAccount =" + officialAccount);

        //获取剪贴板管理器：
        ClipboardManager clipboardManager = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        //创建普通字符型ClipData
        ClipData clipData = ClipData.newPlainText(null, officialAccount);
        //将ClipData内容放到系统剪贴板里。
        clipboardManager.setPrimaryClip(clipData);
        
        LogUtil.d("skipWeChat", "clipData："+ clipData);
        
        try
        {
            // This runs after the clipboard write above, so the account text stays copied whether
            // or not the launch succeeds.
            Intent intent = mActivity.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            CommonUtil.safeStartActivity(mActivity, intent);
        }catch(Exception e)
        {
            e.printStackTrace();
            Toast.makeText(mActivity, "请检查是否安装微信", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 拨打电话
     *
     * @param phoneNum 电话号码
     * @param activity
     */
    public static void CallPhone(String phoneNum, Activity activity){
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call, so no call permission is needed.
        Uri uri = Uri.parse("tel:" + phoneNum);
        Intent intent = new Intent(Intent.ACTION_DIAL,uri);
        CommonUtil.safeStartActivity(activity, intent);
    }

    /**
     * 选择邮箱
     */
    public void OpenEmail(){
        Uri uri = Uri.parse("mailto:");
        PackageManager packageManager = mActivity.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);

        // Every activity that handles a bare mailto: URI is listed, then reduced to one launch
        // intent per distinct package, so two mail activities from the same package give a single
        // entry.
        List<ResolveInfo> activities =packageManager.queryIntentActivities(intent, 0);
        List<String> packages = new ArrayList<>();
        List<Intent> intents = new ArrayList<>();

        for(ResolveInfo info : activities){
            String packageName = info.activityInfo.packageName;
            if(!packages.contains(packageName)){
                packages.add(packageName);
                // Each entry is the package's launcher intent, so choosing one opens that app's
                // start screen, not a new message.
                intents.add(packageManager.getLaunchIntentForPackage(packageName));
            }

        }

        if(!intents.isEmpty()){
            // The first collected intent becomes the chooser's target and the rest go in as
            // initial intents; with three mail packages, the chooser shows one target plus two
            // extras.
            Intent Email = Intent.createChooser(intents.remove(0),"选择邮箱");

            if(Email != null){
                Email.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toArray(new Parcelable[intents.size()]));
                CommonUtil.safeStartActivity(mActivity, Email);
            }else{
                Toast.makeText(mActivity, "没有找到可用的邮件客户端", Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(mActivity, "没有找到可用的邮件客户端", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取平台信息
     *
     * @return
     */
    public String getPlatformInfo(){
        LogUtil.d(TAG, "getPlatformInfo");

        // The region comes from the default Locale's country. The telephony service only decides
        // whether it is read, so if the service is missing or anything throws, region stays
        // "unknow".
        String region = "unknow";
        String model = Build.MODEL;
        String version = Build.VERSION.RELEASE;

        try {

            TelephonyManager tm = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
            LogUtil.d(TAG, String.format("[model=%s][version=%s]", model, version));

            if (tm != null) {
                Locale locale = Locale.getDefault();
                LogUtil.d(TAG, "地区: " + locale.getCountry());
                LogUtil.d(TAG, "地区描述: " + locale.getDisplayCountry());
                region = locale.getCountry();
            }

        } catch (Exception e) {
            LogUtil.e(TAG, "GetPlatformInfo Error");
            e.printStackTrace();
        }

        // Plain string formatting builds one flat object, for example {"model":"X",
        // "osVersion":"13", "region":"US", "manufacturer":"Y"}, and the caller receives it as
        // text.
        String platFormInfo = String.format("{\"model\":\"%s\", \"osVersion\":\"%s\", \"region\":\"%s\", \"manufacturer\":\"%s\"}", model, version, region, Build.MANUFACTURER);

        LogUtil.d(TAG, "getPlatformInfo return:\n" + platFormInfo);

        return platFormInfo;
    }

    /**
     * 获取刘海屏信息
     *
     * @return
     */
    public boolean GetBangInfo(){
        // Delegates to the static NotchScreenUtil.Instance and only logs the answer;
        // GetStatusBarHeight below reads through the same reference.
        boolean isNotch = NotchScreenUtil.Instance.hasNotchScreen();
        LogUtil.d(TAG,"GetBangInfo  ---  isNotch = " + isNotch);
        return isNotch;
    }

    /**
     * 获取状态栏高度
     *
     * @return
     */
    public int GetStatusBarHeight(){
        int statusBarHeight = NotchScreenUtil.Instance.getStatusBarHeight();
        LogUtil.d(TAG,"GetStatusBarHeight --- statusBarHeight = " + statusBarHeight);
        return statusBarHeight;
    }

    /**
     * 是否输出日志
     * @return
     */
    public boolean IsLog(){
        return LogUtil.isDebug;
    }

    /**
     * 联系我们
     */
    public void ContactUs(){
        LogUtil.d(TAG,"ContactUs联系我们");
        
        PackageManager packageManager = mActivity.getPackageManager();
        Intent launchIntent = packageManager.getLaunchIntentForPackage("com.facebook.katana");
        // With no launch intent for that package, the web page opens; otherwise a custom-scheme
        // URI asks the installed app to open the page.
        if (launchIntent == null) {
            LogUtil.d(TAG,"ContactUs联系我们 -- 打开网页");
            Uri FacebookUri = Uri.parse("https://www.facebook.com/ExampleGamePage");
            Intent FacebookIntent = new Intent(Intent.ACTION_VIEW, FacebookUri);
            CommonUtil.safeStartActivity(mActivity, FacebookIntent);
        }else{
            LogUtil.d(TAG,"ContactUs联系我们 -- 打开APP");
            Uri uri = Uri.parse("fb://page/000000000000000");
            Intent FacebookAPP = new Intent(Intent.ACTION_VIEW, uri);
            CommonUtil.safeStartActivity(mActivity, FacebookAPP);
        }
    }
    
    /**
     * 获取设备唯一标识
     * @return
     */
    public String GetUDID() {
        LogUtil.d(TAG,"GetUDID获取设备唯一标识码");
        TelephonyManager mTm = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
        String udid = "";
        // If the telephony service is missing, none of the fallbacks run and the result is the
        // empty string.
        if (mTm != null) {
            // Fallback order is device ID, then Build.SERIAL, then a generated value. An empty or
            // blank result, or a device ID the app may not read, moves on to the next source.
            try {
                udid = mTm.getDeviceId();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
            if (udid==null || "".equals(udid.trim())) {
                udid = Build.SERIAL;
            }
            if (udid==null || "".equals(udid.trim())) {
                // The last fallback changes on every call: a clock of 123456789 ms and a draw of
                // 42 give "123456789,42", and the next call yields a different value.
                Random random = new Random();
                int num= random.nextInt(100000);
                udid = System.currentTimeMillis() + "," + num;
            }
        }
        return udid;
    }

    /**
     * 储存空间不足100M的情况
     */
    public void IsStorageSize(){
        long romAvailableSize = DevicesInfo.GetRomAvailableSize();
        long ramAvailableSize = DevicesInfo.GetRamAvailableMemorySize(mActivity);
        // Both readings are bytes, so 100*1024*1024 = 104857600 is 100 MiB; the int product fits
        // before widening to long. Either storage or available RAM at or below that sends the
        // analytics event and shows the dialog.
        if(romAvailableSize<=(100*1024*1024) || ramAvailableSize<=(100*1024*1024)){

            AnalyticsGameAnalyticsController gameAnalytics = new AnalyticsGameAnalyticsController();
            gameAnalytics.OnEvent("MemoryNotEnough");
            
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setTitle(R.string.Dialog_Title);
            builder.setMessage(R.string.Dialog_Message);
            // A null listener makes the button just dismiss the dialog.
            builder.setPositiveButton(R.string.Dialog_ButText,null);
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * 获取签名Md5指纹
     * @return
     */
    public String Share(){
        try {

            PackageInfo mPackageInfo = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            Signature[] signs = mPackageInfo.signatures;
            // Only the first signer's certificate is hashed; it is parsed as X.509 and re-encoded,
            // so the digest covers the certificate's encoded bytes.
            Signature sign = signs[0];
            CertificateFactory certFactory = CertificateFactory
                    .getInstance("x.509");
            X509Certificate cert = (X509Certificate) certFactory
                    .generateCertificate(new ByteArrayInputStream(sign
                            .toByteArray()));
            byte[] certBytes = cert.getEncoded();

            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(certBytes);
            byte[] messageDigest = md.digest();
            StringBuffer hexString = new StringBuffer();
            // 字节数组转换为 十六进制 数
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF removes sign extension, and short values get a leading zero:
                // byte -16 becomes "f0", byte 10 becomes "a" and then "0a". Sixteen digest bytes
                // give 32 lowercase hex characters with no separators.
                String hex = Integer.toHexString(messageDigest[i] & 0xFF);
                if (hex.length() < 2) {
                    hexString.append(0);
                }
                hexString.append(Long.toHexString(messageDigest[i] & 0xFF));
            }
            return hexString.toString();

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after any failure above, so null means no fingerprint could be computed.
        return null;
    }

    /**
     * 网络是是否连接
     * @return
     */
    public boolean IsNetwork(){
       ConnectivityManager  ConManager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the active network is checked; isAvailable reports that connectivity is possible,
        // not that a remote host can be reached.
        NetworkInfo mNetworkInfo = ConManager.getActiveNetworkInfo();
        if (mNetworkInfo != null) {
           return mNetworkInfo.isAvailable();
        }
        return false;
    }

    /**
     * 清除剪切板
     */
    public void ClearClipboard(){
        ClipBoardUtil.getInstance().ClearClipboard(mActivity);
    }

    /**
     * 撤回UMP授权
     */
    public void RevocationUMP(){
        // runOnUiThread lets this be called from any thread; called from another thread, it
        // returns before Revocation runs.
        mActivity.runOnUiThread(() -> UMPManager.Revocation(mActivity));
    }

    /**
     * 是否是欧盟地区，结果发送到Unity
     */
    public void IsEU(){
        // 国家/地区代码 (欧洲)
        String[] euCountryCodes ={ "AT","BE","BG","HR","DK","EE","FI","FR","DE","GR","HU","IS","IE","IT","LV","LI","LT","LU","MT","NL","NO","PL","PT","RO","SK","SI","ES","SE","GB","CY","CZ"};
        try {
            // The lookup runs on a new thread so the caller isn't blocked; the outer catch covers
            // only creating and starting that thread, not errors thrown inside it.
            new Thread(() -> {
                //获取IP地址及区域
                JSONObject jsonObject = IPSeekerUtil.Ip2Location();
                // A null lookup result reports "false", the same answer as a failed JSON read
                // below.
                if (jsonObject == null){
                    //发送消息到Unity
                    UnityPlayer.UnitySendMessage("UACommunication", "IsEU", "false");
                }else{
                    try {
                        // getString throws JSONException when a key is absent, so both countryCode
                        // and region must be present even though only countryCode decides the
                        // answer.
                        String countryCode = jsonObject.getString("countryCode");
                        String region = jsonObject.getString("region");
                        LogUtil.d(TAG,"IsEU ===> {countryCode:" + countryCode + ",region:" + region + "}");
                        boolean isEU = false;
                        // Exact, case-sensitive match against the 31 fixed codes: "DE" gives true,
                        // while "de" or "US" give false.
                        for (String euCountry : euCountryCodes) {
                            if (euCountry.equals(countryCode)){
                                isEU = true;
                                break;
                            }
                        }
                        //发送消息到Unity
                        UnityPlayer.UnitySendMessage("UACommunication", "IsEU", String.valueOf(isEU));
                    } catch (JSONException e) {
                        LogUtil.d(TAG,"IsEU ===> JSONException:" + e.getMessage());
                        //发送消息到Unity
                        UnityPlayer.UnitySendMessage("UACommunication", "IsEU", "false");
                    }
                }
            }).start();
        } catch (Exception e2) {
            LogUtil.d(TAG,"IsEU ===> Exception:" + e2.getMessage());
            //发送消息到Unity
            UnityPlayer.UnitySendMessage("UACommunication", "IsEU", "false");
        }
    }


    /**
     * Returns without effect for a null intent, which is why launches built with
     * getLaunchIntentForPackage for an absent package do nothing. startActivity can still throw
     * when nothing handles the intent, and this method doesn't catch that.
     */
    public static void safeStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
