// Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt here): a banner that shows a plain
// grey strip and reports each load as loaded.
package com.applovin.mediation.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

public class MaxAdView extends View {
    private MaxAdListener listener;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    /**
     * Reports loaded at once; the SDK loads asynchronously.
     */
    public void loadAd() {
        listener.onAdLoaded(new MaxAd());
    }

    // A stand-in banner has nothing new to refresh to.
    public void startAutoRefresh() {
    }
}
