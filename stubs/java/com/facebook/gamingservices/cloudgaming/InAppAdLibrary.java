// Stand-in for Facebook cloud games' ad library: loads and shows answer on the main Looper with a JSON object and no error.
package com.facebook.gamingservices.cloudgaming;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.GraphResponse;

import org.json.JSONException;
import org.json.JSONObject;

public final class InAppAdLibrary {

    private InAppAdLibrary() {
    }

    public static void loadInterstitialAd(Context context, String placementId, DaemonRequest.Callback callback) {
        answer("loadInterstitialAd", placementId, callback);
    }

    public static void showInterstitialAd(Context context, String placementId, DaemonRequest.Callback callback) {
        answer("showInterstitialAd", placementId, callback);
    }

    public static void loadRewardedVideo(Context context, String placementId, DaemonRequest.Callback callback) {
        answer("loadRewardedVideo", placementId, callback);
    }

    public static void showRewardedVideo(Context context, String placementId, DaemonRequest.Callback callback) {
        answer("showRewardedVideo", placementId, callback);
    }

    /**
     * Every load and show succeeds without showing an ad, unlike the cloud-games service, which
     * can answer with an error.
     */
    private static void answer(String call, String placementId, DaemonRequest.Callback callback) {
        Log.i("Facebook", call + " " + placementId);
        JSONObject body = new JSONObject();
        try {
            body.put("placementID", placementId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(new GraphResponse(body, null, null)));
    }
}
