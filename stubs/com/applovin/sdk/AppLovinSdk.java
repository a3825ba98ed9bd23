// Stand-in for the AppLovin SDK, which these machines can't reach: it never has an ad.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    /**
     * Does nothing; the SDK starts up here.
     */
    public static void initializeSdk(Context context) {
    }
}
