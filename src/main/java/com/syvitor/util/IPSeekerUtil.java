package com.syvitor.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenratra.utils.AppUtils;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * IP地址定位：按IP查询所在国家/地区
 */
public class IPSeekerUtil {

    private static String TAG = "IPSeekerUtil";

    /**
     * Asks the IP-location service named by the IP_LOCATION_URL meta-data setting where this
     * device's address lies. This is a blocking request, so it must run off the main thread.
     *
     * @return the service's JSON reply (countryCode, region, ...), or null when there is no
     * setting, no answer or no JSON
     */
    public static JSONObject Ip2Location() {
        HttpURLConnection connection = null;
        try {
            // Called without a Context, so the running application is looked up.
            Context context = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            String ipLocationUrl = AppUtils.getMetaDataInApp(context, "IP_LOCATION_URL");
            if (TextUtils.isEmpty(ipLocationUrl)) {
                LogUtil.d(TAG, "Ip2Location --- IP_LOCATION_URL 未设置");
                return null;
            }
            connection = (HttpURLConnection) new URL(ipLocationUrl).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                LogUtil.d(TAG, "Ip2Location --- code = " + code);
                return null;
            }
            StringBuilder body = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    body.append(line);
                }
            }
            LogUtil.d(TAG, "Ip2Location --- " + body);
            return new JSONObject(body.toString());
        } catch (Exception e) {
            LogUtil.d(TAG, "Ip2Location --- Exception: " + e.getMessage());
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
