// Stand-in for Google Mobile Ads' AdSize (not served here): a banner size, which the empty AdView
// stand-in does not use.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
