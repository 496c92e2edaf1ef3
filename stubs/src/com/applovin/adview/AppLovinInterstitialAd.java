// Stand-in for AppLovin's interstitial ad: with no ad service, an ad is never ready.
package com.applovin.adview;

import android.app.Activity;

public final class AppLovinInterstitialAd {

    public static boolean isAdReadyToDisplay(Activity activity) {
        return false;
    }

    public static void show(Activity activity) {
    }
}
