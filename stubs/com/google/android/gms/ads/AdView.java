// Stand-in for the AdMob SDK, which these machines can't reach: it never has an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Reports no fill (code 3), posted to the main looper as the real SDK reports. */
    public void loadAd(AdRequest adRequest) {
        // Throws when no listener is set, unlike the SDK.
        new Handler(Looper.getMainLooper()).post(() -> adListener.onAdFailedToLoad(3));
    }
}
