// Stand-in for Google Mobile Ads' FullScreenContentCallback (not served here): the events of a
// full-screen ad; with no ads served none of them comes.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
