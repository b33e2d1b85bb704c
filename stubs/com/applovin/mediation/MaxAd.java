// Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt here): the ad that callbacks pass.
package com.applovin.mediation;

public class MaxAd {
}
