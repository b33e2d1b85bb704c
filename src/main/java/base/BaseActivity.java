package base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;

import java.util.ArrayList;

/**
 * Base of every screen: the shared interstitial, the promoted apps' rows and the points a correct
 * answer earns.
 */
public class BaseActivity extends Activity {
    /**
     * Created by SplashActivity.onCreate; showInterstitialAd dereferences it, so it must be set
     * before any screen calls that.
     */
    public static MaxInterstitialAd interstitialAd;
    // Row-aligned: one index names one promoted app in all four lists.
    public static ArrayList<String> packageNames = new ArrayList<>();
    public static ArrayList<String> titles = new ArrayList<>();
    public static ArrayList<String> details = new ArrayList<>();
    public static ArrayList<String> imageUrls = new ArrayList<>();
    public Activity activity;
    public Context context;
    public MaxRewardedAd rewardedAd;

    /** The points one correct answer earns; 5000, a level, is a whole number of them. */
    public static int getPoints() {
        return 100;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        context = this;
    }

    /**
     * The id must be in the current layout, or findViewById returns null and this throws.
     */
    public void bindClick(int id, View.OnClickListener listener) {
        findViewById(id).setOnClickListener(listener);
    }

    /**
     * Shows nothing while no ad is loaded; AdHelper reloads the ad after each hide.
     */
    public void showInterstitialAd() {
        if (interstitialAd.isReady()) {
            interstitialAd.showAd();
        }
    }
}
