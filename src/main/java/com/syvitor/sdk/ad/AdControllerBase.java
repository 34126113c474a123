/*
 * Base ad controller that tracks the load state of interstitial and rewarded-video ads and reloads
 * failed loads. Reloads happen in two ways: on a repeating timer, or after an exponential-backoff
 * delay posted to the main thread. Load methods only mark a load as in progress, and the success
 * and failure callbacks move that mark to success or failed. The close and display-failed
 * callbacks start the next load and forward the ad state to Unity through AdUACommunication. The
 * load states and the timer are static, so every instance shares them, while each instance keeps
 * its own retry counters.
 */
package com.syvitor.sdk.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class AdControllerBase
        implements AdControllerListener, AdCallBackListener {
    public Activity mActivity;
    /**
     * Period of the repeating timer in milliseconds, so after a 1 second first delay, failed loads
     * are rechecked every 10 seconds.
     */
    private static int Schedule_Timer = 10000;
    private static Timer timer;

    private static String TAG = "AdControllerBase";

    private static int State_LoadInterstitial = 0;
    public static int State_LoadRewardVideo = 0;
    private static int Count_InterstitialDisplay = 0;

    /**
     * Load states take the values 0 none, 1 in progress, 2 success and 3 failed, and both state
     * fields start at 0.
     */
    private static int State_Load_None = 0;
    private static int State_Load_Ing = State_Load_None + 1;
    public static int State_Load_Success = State_Load_Ing + 1;
    public static int State_Load_Failed = State_Load_Success + 1;
    /**
     * Number of failed loads since the last success, used as the backoff exponent.
     */
    private double interAdRetryAttempt = 0;
    private double rewardAdRetryAttempt = 0;

    public AdControllerBase() {
        super();
    }

    @Override
    public void Destroy() {

    }

    @Override
    public void InitAd(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public void Pause() {

    }

    @Override
    public void Resume() {

    }


    @Override
    public void StartTimerAd() {
        // A second call while the timer runs does nothing, so only one timer exists across all
        // instances.
        if (timer == null) {
            timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the timer's own background thread, not the main thread.
                    TimerAdUpdate();
                }
            };
            timer.schedule(task, 1000, Schedule_Timer);
        }
    }

    @Override
    public void StopTimerAd() {
        if (timer != null) {
            timer.cancel();
            // Clearing the field lets a later StartTimerAd create a new timer, since a cancelled
            // Timer cannot schedule again.
            timer = null;
        }
    }

    @Override
    public void TimerAdUpdate() {
        // Only the failed state triggers a reload, and loads still in progress are left alone.
        if (State_LoadInterstitial == State_Load_Failed) {
            LoadInterstitialAd();
        }
        if (State_LoadRewardVideo == State_Load_Failed) {
            LoadRewardVideoAd();
        }
    }

    @Override
    public void LoadInterstitialAd() {
        State_LoadInterstitial = State_Load_Ing;
    }


    @Override
    public void LoadRewardVideoAd() {
        State_LoadRewardVideo = State_Load_Ing;
    }

    @Override
    public void ShowInterstitialAd(String adPosition) {

    }

    @Override
    public boolean InterstitialAdReady() {
        return false;
    }

    @Override
    public void ShowRewardVideoAd(String adPosition) {

    }

    @Override
    public boolean RewardVideoAdReady() {
        return false;
    }

    @Override
    public void OnRewardedVideoAdFailedToLoad() {
        // The state moves to failed only from in progress, so a stray callback does not overwrite
        // success.
        if (State_LoadRewardVideo == State_Load_Ing) {
            State_LoadRewardVideo = State_Load_Failed;
        }

        // Retry with exponential backoff, capped at 64 seconds
        rewardAdRetryAttempt++;
        // The exponent is the attempt count capped at 6, so the first failure waits 2 seconds, the
        // third 8, and the sixth and later ones 64.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, rewardAdRetryAttempt)));
        new Handler(Looper.getMainLooper()).postDelayed(this::LoadRewardVideoAd, delayMillis);
    }

    @Override
    public void OnRewardedVideoAdLoaded() {
        if (State_LoadRewardVideo == State_Load_Ing) {
            State_LoadRewardVideo = State_Load_Success;
        }
        // Resetting the count makes the next failure start again at 2 seconds.
        rewardAdRetryAttempt = 0;
    }

    @Override
    public void OnRewardedVideoAdDisplay() {

    }

    @Override
    public void OnRewardedVideoAdClosed() {
        // Starts loading the next ad as soon as one closes, before telling Unity.
        LoadRewardVideoAd();
        {
            // Unity receives the ordinal of Close, which is 7.
            AdUACommunication.AdRewardVideoChange(E_AdState.Close.ordinal());
        }
    }

    public void OnRewardedVideoStarted() {

    }

    @Override
    public void OnRewardedVideoDisplayFailed() {
        LoadRewardVideoAd();
        AdUACommunication.AdRewardVideoChange(E_AdState.DisplayFailed.ordinal());
    }

    @Override
    public void OnRewardedVideoCompleted() {

        AdUACommunication.AdRewardVideoChange(E_AdState.Completed.ordinal());

    }

    @Override
    public void OnRewarded() {

        AdUACommunication.AdRewardVideoChange(E_AdState.Rewarded.ordinal());

    }

    @Override
    public void OnRewardedVideoClick() {

    }

    @Override
    public void OnInterstitialAdLoaded() {
        if (State_LoadInterstitial == State_Load_Ing) {
            State_LoadInterstitial = State_Load_Success;
        }
        interAdRetryAttempt = 0;
    }

    @Override
    public void OnInterstitialAdFailedToLoad() {
        if (State_LoadInterstitial == State_Load_Ing) {
            State_LoadInterstitial = State_Load_Failed;
        }
        // Retry with exponential backoff, capped at 64 seconds
        interAdRetryAttempt++;
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, interAdRetryAttempt)));
        new Handler(Looper.getMainLooper()).postDelayed(this::LoadInterstitialAd, delayMillis);
    }

    @Override
    public void OnInterstitialAdDisplay() {

    }

    @Override
    public void OnInterstitialDisplayFailed() {
        LoadInterstitialAd();
        AdUACommunication.AdInterstitialChange(E_AdState.DisplayFailed.ordinal());
    }

    @Override
    public void OnInterstitialAdClicked() {

    }

    @Override
    public void OnInterstitialAdClosed() {
        Count_InterstitialDisplay++;
        LoadInterstitialAd();
        AdUACommunication.AdInterstitialChange(E_AdState.Close.ordinal());
    }
}
