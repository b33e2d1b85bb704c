// Stand-in for the Unity Ads SDK (an ad service, not rebuilt here): there is nothing to initialize,
// and each load reports loaded.
package com.unity3d.ads;

import android.content.Context;

public class UnityAds {
    public static void initialize(Context context, String gameId) {
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        listener.onUnityAdsAdLoaded(placementId);
    }
}
