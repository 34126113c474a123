// Stand-in for the Bigo listener of a shown rewarded ad.
package sg.bigo.ads.api;

public interface RewardAdInteractionListener {
    void onAdRewarded();

    void onAdError(AdError error);

    void onAdImpression();

    void onAdClicked();

    void onAdOpened();

    void onAdClosed();
}
