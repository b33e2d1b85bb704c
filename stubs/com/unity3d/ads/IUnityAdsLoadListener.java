// Stand-in for the Unity Ads SDK (an ad service, not rebuilt here): told when a placement loaded.
package com.unity3d.ads;

public interface IUnityAdsLoadListener {
    void onUnityAdsAdLoaded(String placementId);
}
