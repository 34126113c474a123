// Stand-in for a MAX rewarded ad unit: one instance per unit id and application; a shown ad also rewards the user.
package com.applovin.mediation.ads;

import android.app.ActivityThread;
import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class MaxRewardedAd extends FullscreenAd {

    private static final Map<Context, Map<String, MaxRewardedAd>> instances = new WeakHashMap<>();

    private MaxRewardedAdListener listener;

    private MaxRewardedAd(String adUnitId) {
        super(adUnitId, MaxAdFormat.REWARDED);
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId) {
        return instances.computeIfAbsent(ActivityThread.currentApplication(), app -> new HashMap<>())
                .computeIfAbsent(adUnitId, MaxRewardedAd::new);
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    @Override
    MaxAdListener listener() {
        return listener;
    }

    @Override
    void onShown(MaxAd ad) {
        listener.onUserRewarded(ad, new MaxReward() {
            // The reward is always 0 with an empty label, not the unit's configured reward.
            public int getAmount() { return 0; }
            public String getLabel() { return ""; }
        });
    }
}
