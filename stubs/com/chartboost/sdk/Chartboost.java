// Stand-in for the Chartboost SDK, which these machines can't reach: it logs each call's location.
package com.chartboost.sdk;

import android.util.Log;

public class Chartboost {
    public static final String TAG = "Chartboost";

    public static void cacheRewardedVideo(String location) {
        Log.d(TAG, "cacheRewardedVideo " + location);
    }

    /**
     * Only logs; the SDK shows an ad.
     */
    public static void showInterstitial(String location) {
        Log.d(TAG, "showInterstitial " + location);
    }
}
