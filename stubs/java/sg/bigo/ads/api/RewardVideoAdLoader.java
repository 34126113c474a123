// Stand-in for the Bigo rewarded-video loader: a load posts a new ad, or an error when the device has no network.
package sg.bigo.ads.api;

import android.app.ActivityThread;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class RewardVideoAdLoader {

    private final AdLoadListener<RewardVideoAd> listener;

    private RewardVideoAdLoader(AdLoadListener<RewardVideoAd> listener) {
        this.listener = listener;
    }

    public void loadAd(RewardVideoAdRequest request) {
        Log.i("Bigo", "loadAd slotId=" + request.getSlotId());
        new Handler(Looper.getMainLooper()).post(() -> {
            NetworkInfo network = ((ConnectivityManager) ActivityThread.currentApplication()
                    .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // Only connectivity decides the result: the slot is never checked and a connected load
            // always fills, while Bigo can fail for no fill.
            if (network != null && network.isConnected()) {
                listener.onAdLoaded(new RewardVideoAd());
            } else {
                listener.onError(new AdError(1000, "No network"));
            }
        });
    }

    public static final class Builder {
        private AdLoadListener<RewardVideoAd> listener;

        public Builder withAdLoadListener(AdLoadListener<RewardVideoAd> listener) {
            this.listener = listener;
            return this;
        }

        public RewardVideoAdLoader build() {
            return new RewardVideoAdLoader(listener);
        }
    }
}
