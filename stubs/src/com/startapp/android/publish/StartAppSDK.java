// Stand-in for the StartApp SDK: there is no ad service to sign in to.
package com.startapp.android.publish;

import android.content.Context;

public final class StartAppSDK {

    public static void init(Context context, String appId, boolean returnAds) {
    }
}
