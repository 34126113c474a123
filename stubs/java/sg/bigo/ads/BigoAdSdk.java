// Stand-in for the Bigo Ads SDK's entry point: initialize reports success on the main Looper.
package sg.bigo.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import sg.bigo.ads.api.AdConfig;

public final class BigoAdSdk {

    public interface InitListener {
        void onInitialized();
    }

    private BigoAdSdk() {
    }

    public static void initialize(Context context, AdConfig config, InitListener listener) {
        Log.i("Bigo", "initialize");
        new Handler(Looper.getMainLooper()).post(listener::onInitialized);
    }
}
