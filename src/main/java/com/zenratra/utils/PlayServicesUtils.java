package com.zenratra.utils;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Reads the Google advertising id off the main thread.
 */
public class PlayServicesUtils {

    public interface PlayAdIdReadListener {
        void onPlayAdIdRead(String gaid);
    }

    /**
     * The listener is called once on a background thread, with null when the id cannot be read.
     */
    public static void getPlayAdId(final Context context, final PlayAdIdReadListener listener) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String gaid = null;
                try {
                    gaid = AdvertisingIdClient.getAdvertisingIdInfo(context.getApplicationContext()).getId();
                } catch (Exception e) {
                    LogUtils.d("PlayServicesUtils getPlayAdId is Exception: " + e);
                }
                listener.onPlayAdIdRead(gaid);
            }
        }, "PlayServicesUtils");
        thread.setDaemon(true);
        thread.start();
    }
}
