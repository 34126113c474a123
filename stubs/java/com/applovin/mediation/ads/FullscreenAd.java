// Stand-in for what MAX's full-screen ads share: load, readiness and show, their callbacks posted to the main Looper.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

abstract class FullscreenAd {

    private final MaxAd ad;
    private MaxAdRevenueListener revenueListener;
    private boolean ready;

    FullscreenAd(String adUnitId, MaxAdFormat format) {
        ad = new MaxAd() {
            public String getNetworkName() { return "stand-in"; }
            // Revenue is always 0.0 and placement null, whatever was shown.
            public double getRevenue() { return 0.0; }
            public String getAdUnitId() { return adUnitId; }
            public String getPlacement() { return null; }
            public MaxAdFormat getFormat() { return format; }
        };
    }

    abstract MaxAdListener listener();

    /** Between the display and the hide: the rewarded ad rewards the user here. */
    void onShown(MaxAd ad) {
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    /** Fills the ad unless the device has no network, as MAX does. */
    public void loadAd() {
        Log.i("AppLovin", "loadAd " + ad.getFormat().getLabel() + " " + ad.getAdUnitId());
        new Handler(Looper.getMainLooper()).post(() -> {
            // Fills whenever the device is online, while real MAX can also fail for lack of fill.
            if (isOnline()) {
                ready = true;
                listener().onAdLoaded(ad);
            } else {
                listener().onAdLoadFailed(ad.getAdUnitId(), error(-1009, "No network"));
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** Readiness is judged when the show runs, so a second show of the same fill fails. */
    public void showAd(Activity activity) {
        Log.i("AppLovin", "showAd " + ad.getFormat().getLabel() + " " + ad.getAdUnitId());
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!ready) {
                listener().onAdDisplayFailed(ad, error(-23, "Ad not ready"));
                return;
            }
            ready = false;
            listener().onAdDisplayed(ad);
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(ad);
            }
            onShown(ad);
            // The ad hides right after it displays, with no screen shown, where a real ad stays up
            // until the user closes it.
            listener().onAdHidden(ad);
        });
    }

    private static boolean isOnline() {
        Context app = ActivityThread.currentApplication();
        NetworkInfo network = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    private static MaxError error(int code, String message) {
        return new MaxError() {
            public int getCode() { return code; }
            public String getMessage() { return message; }
            @Override
            public String toString() { return "MaxError{code=" + code + ", message=" + message + "}"; }
        };
    }
}
