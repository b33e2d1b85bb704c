package helper;

import android.view.ViewGroup;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.ads.MaxAdView;

/** The home screen's banner and the listeners of its banner and rewarded ads. */
public class AdManager {
    // The interstitial's consecutive load failures, for AdHelper's backoff.
    public static int retryCount = 0;
    public static ViewGroup bannerContainer;
    public static MaxAdView bannerAd;
    /**
     * Empty listeners: every callback keeps the interface's default.
     */
    public static MaxAdListener bannerListener = new MaxAdListener() {
    };
    public static MaxAdListener rewardedListener = new MaxAdListener() {
    };

    /**
     * bannerAd must be set first, or this throws.
     */
    public static void refreshBanner() {
        bannerAd.startAutoRefresh();
    }
}
