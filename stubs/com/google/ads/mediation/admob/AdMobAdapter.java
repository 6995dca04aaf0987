// Stand-in for Google Mobile Ads' AdMobAdapter (not served here): only named as the key of the
// network extras bundle.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
