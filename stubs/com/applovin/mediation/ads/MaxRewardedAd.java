// Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt here): a rewarded ad whose loads
// report loaded.
package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

public class MaxRewardedAd {
    private MaxAdListener listener;

    public static MaxRewardedAd getInstance(String adUnitId, Context context) {
        return new MaxRewardedAd();
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        listener.onAdLoaded(new MaxAd());
    }
}
