package com.zenratra.sdk.dataacqu;

import android.app.Application;
import android.net.Uri;

import com.zenratra.sdk.dataacqu.constant.FieldConstant;
import com.zenratra.sdk.dataacqu.manager.AppInfo;
import com.zenratra.sdk.dataacqu.manager.EventDataManager;
import com.zenratra.sdk.dataacqu.sqlite.DBManager;
import com.zenratra.sdk.dataacqu.utils.ServiceNtpClient;
import com.zenratra.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

/**
 * The data SDK's entry point. Each call builds one record and stores it through DBManager; the
 * stored rows are uploaded as DBManager's methods do, once the SNTP time offset is known.
 */
public class YFDataAgent {

    private static Application sApplication;

    /**
     * Starts the SDK; the application calls it once from onCreate. It opens the databases, reads
     * the device fields (AppInfo), keeps the ids uploads need and starts the SNTP sync, after
     * which the stored rows are uploaded.
     */
    public static synchronized void init(Application application) {
        sApplication = application;
        EventDataManager.cacheUtils = new EventDataManager.CacheUtils(application);
        // The offset is learnt again on each start; until then nothing is uploaded.
        EventDataManager.cacheUtils.putBoolean("is_pull_ntptime", false);
        DBManager.init(application);
        AppInfo.getInstance().appinfos(application);
        if (!EventDataUtils.isFid()) {
            EventDataManager.cacheUtils.putString("__fid", AppInfo.getInstance().getDid(application));
        }
        ServiceNtpClient.sync(application, YFDataAgent::sendData);
    }

    /**
     * Records an event. jsonProps is a JSON object's text; other text gives an event without
     * properties.
     */
    public static synchronized void trackEvents(String eventName, String jsonProps) {
        JSONObject record = newRecord("track");
        if (record == null) {
            return;
        }
        try {
            record.put(FieldConstant.__EVENT_NAME.getName(), eventName);
            try {
                record.put(FieldConstant.PROPS.getName(), new JSONObject(jsonProps));
            } catch (JSONException e) {
                LogUtils.e("YFDataAgent trackEvents " + eventName + ": props are not a JSON object: " + jsonProps);
            }
        } catch (JSONException e) {
            LogUtils.e("YFDataAgent trackEvents is Exception: " + e.getMessage());
            return;
        }
        DBManager.saveEventData(eventName, record.toString());
        sendData();
    }

    /** User properties set only the first time. */
    public static void trackUserSetOnce(Map<String, Object> properties) {
        trackUser("user_setonce", properties);
    }

    /** User properties set to the given values. */
    public static void trackUserSet(Map<String, Object> properties) {
        trackUser("user_set", properties);
    }

    /** User properties increased by the given numbers. */
    public static void trackUserAdd(Map<String, Object> properties) {
        trackUser("user_add", properties);
    }

    /** The account the player signed in with, and its platform (e.g. "Google"). */
    public static void setLoginAccount(String accountId, String platform) {
        JSONObject props = new JSONObject();
        try {
            props.put("__account_id", accountId);
            props.put("__platform", platform);
        } catch (JSONException e) {
            LogUtils.e("YFDataAgent setLoginAccount is Exception: " + e.getMessage());
            return;
        }
        saveUser("user_login", props);
    }

    /**
     * The address to post to: with the manifest setting TRACK_SERVER_URL present, that server
     * with the given address's path; otherwise the given address.
     */
    public static String getServerUrl(String url) {
        String server = sApplication == null ? null : AppUtils.getMetaDataInApp(sApplication, "TRACK_SERVER_URL");
        if (server == null) {
            return url;
        }
        return server.replaceAll("/+$", "") + Uri.parse(url).getPath();
    }

    private static void trackUser(String dataType, Map<String, Object> properties) {
        saveUser(dataType, new JSONObject(properties));
    }

    private static synchronized void saveUser(String dataType, JSONObject props) {
        JSONObject record = newRecord(dataType);
        if (record == null) {
            return;
        }
        try {
            record.put(FieldConstant.PROPS.getName(), props);
        } catch (JSONException e) {
            LogUtils.e("YFDataAgent saveUser is Exception: " + e.getMessage());
            return;
        }
        DBManager.saveUserData(dataType, record.toString());
        sendData();
    }

    /**
     * A record with the ids, the time and AppInfo's device fields; null before init. The time is
     * in server time when the offset is known ("1"), else local time ("0"), which DBManager
     * corrects at upload.
     */
    private static JSONObject newRecord(String dataType) {
        if (EventDataManager.cacheUtils == null) {
            LogUtils.e("YFDataAgent is not initialized, " + dataType + " is dropped.");
            return null;
        }
        EventDataManager.CacheUtils cache = EventDataManager.cacheUtils;
        boolean synced = cache.getBoolean("is_pull_ntptime");
        long now = System.currentTimeMillis() / 1000;
        JSONObject record = new JSONObject();
        try {
            record.put(FieldConstant.__APPID.getName(), cache.getString("EAS_APP_ID"));
            record.put(FieldConstant.__NONE_ID.getName(), UUID.randomUUID().toString());
            record.put(FieldConstant.__FID.getName(), cache.getString("__fid"));
            record.put(FieldConstant.__DID.getName(), cache.getString("_did"));
            record.put(FieldConstant.__DATA_TYPE.getName(), dataType);
            record.put(FieldConstant.__EVENT_TIME.getName(), synced ? now + ServiceNtpClient.getTimeOffset() : now);
            record.put(FieldConstant.SDK_TIME_ISCHECK.getName(), synced ? "1" : "0");
            record.put(FieldConstant.__ACTIVE_DAYS.getName(), cache.getString("__active_days"));
            record.put(FieldConstant.__APP_VERSION.getName(), EventDataManager.versionName);
            record.put(FieldConstant.__DEVICE_TYPE.getName(), cache.getString("__device_type"));
            record.put(FieldConstant.__DPI_W.getName(), cache.getString("__dpi_w"));
            record.put(FieldConstant.__DPI_H.getName(), cache.getString("__dpi_h"));
            record.put(FieldConstant.__DEV_NAME.getName(), AppInfo.getInstance().devName);
            record.put(FieldConstant.__GAID.getName(), cache.getString("__gaid"));
            record.put(FieldConstant.__ADJUST_ID.getName(), cache.getString("_adjust_id"));
            record.put(FieldConstant.__APP_STORE.getName(), cache.getString("APP_STORE"));
        } catch (JSONException e) {
            LogUtils.e("YFDataAgent newRecord is Exception: " + e.getMessage());
            return null;
        }
        return record;
    }

    /**
     * Uploads what DBManager allows now (a full event batch, one user row; nothing while the time
     * offset is unknown). Without the offset it also starts the SNTP sync, which calls back here
     * once it succeeds.
     */
    private static synchronized void sendData() {
        if (!EventDataManager.cacheUtils.getBoolean("is_pull_ntptime")) {
            ServiceNtpClient.sync(sApplication, YFDataAgent::sendData);
        }
        try {
            if (DBManager.hasEventsDatabaseToMountNum()) {
                DBManager.queryEventsDatabaseAndSendData();
            }
            DBManager.queryUsersDatabaseAndSendData();
        } catch (Exception e) {
            LogUtils.e("YFDataAgent sendData is Exception: " + e.getMessage());
        }
    }
}
