// Stand-in for a loaded Bigo rewarded video: show posts impression, opened, rewarded and closed to its listener.
package sg.bigo.ads.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class RewardVideoAd {

    private RewardAdInteractionListener listener;
    private boolean destroyed;

    RewardVideoAd() {
    }

    public void setAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public boolean isExpired() {
        return false;
    }

    public void show() {
        Log.i("Bigo", "show rewarded video, listener " + (listener == null ? "missing" : "set"));
        // No ad is drawn: all four callbacks run in one post, so the reward always comes.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null || destroyed) {
                return;
            }
            listener.onAdImpression();
            listener.onAdOpened();
            listener.onAdRewarded();
            listener.onAdClosed();
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
