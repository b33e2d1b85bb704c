// Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt here): the ad callbacks. Each one
// does nothing unless a listener overrides it.
package com.applovin.mediation;

public interface MaxAdListener {
    default void onAdLoaded(MaxAd maxAd) {
    }

    default void onAdLoadFailed(String adUnitId, MaxError maxError) {
    }

    default void onAdDisplayed(MaxAd maxAd) {
    }

    default void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
    }

    default void onAdHidden(MaxAd maxAd) {
    }

    default void onAdClicked(MaxAd maxAd) {
    }
}
