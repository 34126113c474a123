/*
 * Drives FacebookAdManager on a started MainActivity through a load, an interstitial show and a
 * rewarded show. Readiness is read from the manager and ad state changes from the messages sent to
 * Unity.
 */
package com.syvitor.sdk.facebook.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.unity3d.player.UnityMessages;

import ninja.creed.sniper.real3d.action.free.android.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class FacebookAdManagerTest {

    @Test
    public void adsAreReadyAfterTheirLoadAndShowThenReload() {
        Robolectric.buildActivity(MainActivity.class).setup();
        FacebookAdManager ads = FacebookAdManager.Instance;

        ads.InitAd();
        // Loading completes only as posted main-looper work, so nothing is ready right after
        // InitAd.
        assertFalse(ads.InterstitialAdReady("inter"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ads.InterstitialAdReady("inter"));
        assertTrue(ads.RewardedVideoAdReady());

        // Each show is followed by an idle so its callbacks run before the next step.
        ads.ShowInterstitialAd("inter");
        shadowOf(Looper.getMainLooper()).idle();
        ads.ShowRewardedVideoAd();
        shadowOf(Looper.getMainLooper()).idle();
        // Together the two shows must send exactly these three OnAd messages, in this order.
        assertEquals(List.of("OnAdStateChange 7", "OnAdStateChange 6", "OnAdStateChange 7"), UnityMessages.all().stream()
                .filter(message -> message.startsWith("OnAd")).collect(Collectors.toList()));
        // Both ads are ready again after being shown, so each show was followed by a fresh load.
        assertTrue(ads.InterstitialAdReady("inter"));
        assertTrue(ads.RewardedVideoAdReady());
    }
}
