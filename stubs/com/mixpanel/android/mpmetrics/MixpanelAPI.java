// Stand-in for the Mixpanel SDK, whose servers these machines can't reach: it logs each event.
package com.mixpanel.android.mpmetrics;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class MixpanelAPI {
    public static final String TAG = "Mixpanel";

    public static MixpanelAPI getInstance(Context context, String token) {
        // New each call; the SDK shares one.
        return new MixpanelAPI();
    }

    public void track(String eventName, JSONObject properties) {
        Log.d(TAG, "track " + eventName + " " + properties);
    }
}
