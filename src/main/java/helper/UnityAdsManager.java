/*
 * Holds Unity Ads state and starts the Unity Ads SDK with the game ID from the app's string
 * resources.
 */
package helper;

import android.app.Activity;

import com.renlenix.quiz_plus.R;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;

public class UnityAdsManager {
    public static Activity activity;
    public static IUnityAdsLoadListener loadListener = placementId -> {
    };

    public static void initialize(Activity activity) {
        UnityAds.initialize(activity, activity.getString(R.string.unityGameId));
    }
}
