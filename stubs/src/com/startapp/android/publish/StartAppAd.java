// Stand-in for StartApp's interstitial ad: with no ad service, nothing is loaded or shown.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {

    public StartAppAd(Context context) {
    }

    public void showAd() {
    }

    public void loadAd() {
    }
}
