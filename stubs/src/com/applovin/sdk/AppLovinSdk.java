// Stand-in for the AppLovin SDK: there is no ad service to sign in to.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinSdk {

    public static void initializeSdk(Context context) {
    }
}
