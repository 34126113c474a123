/*
 * Gathers device and app identifiers at startup and stores them in the shared
 * EventDataManager.cacheUtils cache, in the static EventDataManager.versionName and in the devName
 * field. appinfos runs the steps in order: it asks for the GAID, reads EAS_APP_ID, settles the
 * device id, reads the Adjust id, then records version, device type, screen size, activation days,
 * OAID, Bluetooth name and channel. getDid and getAdjustAdId each check the cache first and write
 * back what they find, so later launches reuse the stored values. The Adjust id is read by class
 * name through reflection, and any failure there yields null.
 */
package com.zenratra.sdk.dataacqu.manager;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.zenratra.sdk.dataacqu.EventDataUtils;
import com.zenratra.sdk.dataacqu.LogUtils;
import com.zenratra.sdk.dataacqu.utils.OaidUtils;
import com.zenratra.utils.AppUtils;
import com.zenratra.utils.PlayServicesUtils;

import java.lang.reflect.Method;
import java.util.UUID;

public class AppInfo {
    private static AppInfo instance = null;
    private static final String TAG = "AppInfo";
    public String devName;

    /**
     * Lazily creates the single instance on the first call; every later call returns that same
     * object.
     */
    public static AppInfo getInstance() {
        if (instance == null) {
            instance = new AppInfo();
        }
        return instance;
    }

    public void appinfos(Application application) {
        // The GAID is only requested while none is cached. It arrives through a callback, so it
        // may be stored after getDid below has already run. Empty results are not stored, so the
        // request repeats on the next launch.
        if (EventDataManager.cacheUtils.getString("__gaid") == null) {
            // 获取GAID
            PlayServicesUtils.getPlayAdId(application, new PlayServicesUtils.PlayAdIdReadListener() {
                @Override
                public void onPlayAdIdRead(String gaid) {
                    // 缓存Gaid
                    if (!TextUtils.isEmpty(gaid)) {
                        EventDataManager.cacheUtils.put("__gaid", gaid);
                    }
                }
            });
        }

        // The cached value wins. Otherwise the manifest metadata is read and cached, so later
        // launches skip that lookup.
        String eas_app = EventDataManager.cacheUtils.getString("EAS_APP_ID");
        if (eas_app == null) {
            eas_app = AppUtils.getMetaDataInApp(application, "EAS_APP_ID");
            if (eas_app != null) {
                EventDataManager.cacheUtils.putString("EAS_APP_ID", eas_app);
                LogUtils.d("AppInfo eas_app_id: " + eas_app);
            } else {
                LogUtils.e("AppInfo eas_app_id is null.");
            }
        } else {
            LogUtils.d("AppInfo eas_app_id: " + eas_app);
        }


        String did = getDid(application);
        LogUtils.d("AppInfo did: " + did);
        String adjustAdId = getAdjustAdId();
        LogUtils.d("AppInfo adjustAdId: " + adjustAdId);

        // 游戏版本号
        EventDataManager.versionName = EventDataUtils.getVersionName(application);
        if (EventDataManager.versionName == null) {
            // The fallback keeps versionName non-null for everything that reads it later.
            EventDataManager.versionName = "8888";
        }
        LogUtils.d("AppInfo versionCode: " + EventDataManager.versionName);

        // 设备类型
        if (isPad(application)) {
            EventDataManager.cacheUtils.putString("__device_type", "pad");
        } else {
            EventDataManager.cacheUtils.putString("__device_type", "phone");
        }

        // dpi
        DisplayMetrics dm = application.getResources().getDisplayMetrics();
        // These are raw pixel sizes of the current display, stored as strings under the dpi keys.
        int w = dm.widthPixels;
        int h = dm.heightPixels;
        EventDataManager.cacheUtils.putString("__dpi_w", String.valueOf(w));
        EventDataManager.cacheUtils.putString("__dpi_h", String.valueOf(h));

        // 激活天数
        EventDataUtils.activiteDays();


        // OAID处理
        if (EventDataUtils.checkOaidClass()) {
            LogUtils.d("AppInfo is access oaid: " + true);
            OaidUtils.getOAID();
        } else {
            LogUtils.d("AppInfo is access oaid: " + false);
        }

        // 蓝牙名
        devName = getDevName(application);
        LogUtils.d("AppInfo devName: " + devName);


        // 渠道号
        String appStore = AppUtils.getMetaDataInApp(application, "APP_STORE");
        if (appStore != null) {
            EventDataManager.cacheUtils.putString("APP_STORE", appStore);
            LogUtils.d("AppInfo eas_app_id: " + appStore);
        } else {
            LogUtils.e("AppInfo eas_app_id is null.");
        }
    }

    public String getDevName(Application application) {
        // Starts as an empty string, which is returned if the settings lookup throws. A successful
        // lookup may still return null.
        String bluetoothName = "";
        try {
            bluetoothName = Settings.Secure.getString(application.getContentResolver(), "bluetooth_name");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("AppInfo getDevName is Exception: " + e.getMessage());
        }
        return bluetoothName;
    }


    /**
     * SCREENLAYOUT_SIZE_MASK keeps only the screen-size bits. SCREENLAYOUT_SIZE_LARGE or more
     * (xlarge) counts as a pad.
     */
    private static boolean isPad(Context context) {
        // Masking keeps only the size bits. With SMALL=1, NORMAL=2, LARGE=3 and XLARGE=4, the
        // values 3 and 4 count as a pad.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public String getDid(Context context) {
        // A stored _did is returned unchanged, so the id stays stable across calls.
        String did = EventDataManager.cacheUtils.getString("_did");

        if (did == null) {
            did = EventDataManager.cacheUtils.getString("__gaid");
            // This call runs even when a GAID exists, so it also caches _adjust_id as a side
            // effect.
            String adjustid = getAdjustAdId();

            // Priority is GAID, then Adjust id, then a random UUID. For example, with no GAID and
            // no Adjust id, a fresh UUID becomes the permanent _did.
            if (did != null) {
                EventDataManager.cacheUtils.putString("_did", did);
            } else if (adjustid != null) {
                did = adjustid;
                EventDataManager.cacheUtils.putString("_did", did);
            } else {
                did = UUID.randomUUID().toString();
                EventDataManager.cacheUtils.putString("_did", did);
            }
        }

        return did;
    }

    private String getAdjustAdId() {
        String adjustId = EventDataManager.cacheUtils.getString("_adjust_id");
        if (adjustId != null) {
            return adjustId;
        }

        // Calls the static no-argument Adjust.getAdid by name. The result is cached even when it
        // is null.
        try {
            String adId = (String) invokeStaticMethod("com.adjust.sdk.Adjust", "getAdid", null);
            EventDataManager.cacheUtils.putString("_adjust_id", adId);
            return adId;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    private Object invokeStaticMethod(String className,
                                      String methodName, Object[] args, Class... parameterTypes) throws Exception {
        // Passing null as the receiver makes invokeMethod perform a static call.
        return invokeMethod(Class.forName(className),
                methodName, null, args, parameterTypes);
    }

    private Object invokeMethod(Class clazz, String methodName,
                                Object receiver, Object[] args, Class... parameterTypes) throws Exception {
        Method method = clazz.getMethod(methodName, parameterTypes);
        if (method == null) {
            return null;
        }
        // The receiver is null for static methods; args must match parameterTypes.
        return method.invoke(receiver, args);
    }
}
