/*
 * Shows an adaptive banner in the given container unless Prefs says ads were bought. The
 * constructor creates the AdView, adds it to the container and sizes it; prepareAdmobBanner then
 * loads a request whose personalization depends on the stored advertising id, and resume and pause
 * pass lifecycle calls on to the view. The purchase flag is read again on every call.
 */
package app.lanveto.privatdiary.admobstuff

import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout

import app.lanveto.privatdiary.R
import app.lanveto.privatdiary.configs.ConstantValues
import app.lanveto.privatdiary.preferences.Prefs

import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

class AdmobAdsAdaptive(private val mContext: Context, private val ad_view_container: FrameLayout) {
    private var adView: AdView? = null
    private val prefs: Prefs
    private val consentInformation: ConsentInformation;

    fun prepareAdmobBanner() {
        Log.e("Prepare admob", "called")
        // A purchased copy hides the container and loads nothing; resume and pause skip the view
        // for the same reason.
        if (prefs.isPurchased) {
            ad_view_container.visibility = View.GONE
        } else {
            ad_view_container.visibility = View.VISIBLE
            val adBuilder: AdRequest.Builder = AdRequest.Builder()
            // Both branches apply the same ZEROADID test, so the consent result only picks which
            // one runs.
            if (IsUserinEurope()) {
                if (prefs.adIdValue != ConstantValues.ZEROADID) { //personalized ads
                    Log.e("PrivateDiary", "Loading personalized ads")
                    adView!!.loadAd(adBuilder.build())
                } else {
                    // A stored id equal to ConstantValues.ZEROADID adds the AdMob extra npa=1,
                    // which requests non-personalized ads.
                    val extras = Bundle()
                    extras.putString("npa", "1")
                    Log.e("PrivateDiary", "Loadind non personalized ads")
                    adBuilder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                        .build()
                    // addNetworkExtrasBundle changes the builder itself, so this build carries the
                    // npa extra.
                    adView!!.loadAd(adBuilder.build())
                }
            }//for other location apart from europe
            else {
                if (prefs.adIdValue != ConstantValues.ZEROADID) {
                    Log.e("PrivateDiary", "Loading personalized ads")
                    adView!!.loadAd(adBuilder.build())
                } else {
                    val extras = Bundle()
                    extras.putString("npa", "1")
                    Log.e("PrivateDiary", "Loadind non personalized ads")
                    adBuilder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                        .build()
                    adView!!.loadAd(adBuilder.build())
                }
            }
        }
    }

    private val adSize: AdSize
        get() {
            // Determine the screen width (less decorations) to use for the ad width.
            val display = (mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            val density = outMetrics.density
            var adWidthPixels = ad_view_container.width.toFloat()
            // A container that is not yet laid out reports width 0, so the screen width is used
            // instead.
            if (adWidthPixels == 0f) {
                adWidthPixels = outMetrics.widthPixels.toFloat()
            }
            // The adaptive size takes dp: 1080 px at density 2.625 gives 411.43, truncated to 411.
            val adWidth = (adWidthPixels / density).toInt()
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(mContext, adWidth)
        }

    fun resume() {
        if (ad_view_container.visibility == View.VISIBLE && !prefs.isPurchased) {
            adView!!.resume()
        }
    }

    fun pause() {
        if (ad_view_container.visibility == View.VISIBLE && !prefs.isPurchased) {
            adView!!.pause()
        }
    }

    fun IsUserinEurope():Boolean{
        // Every status except NOT_REQUIRED, including UNKNOWN, counts as true.
        return consentInformation.consentStatus != ConsentInformation.ConsentStatus.NOT_REQUIRED
    }

    /**
     * Runs after the property initializers, so adView is assigned here. The ad unit and size are
     * set before any loadAd, and adSize measures the container as it is at construction.
     */
    init {
        prefs = Prefs(mContext)
        adView = AdView(mContext)
        ad_view_container.addView(adView)
        adView!!.adUnitId = mContext.resources.getString(R.string.banner_ad_unit_id)
        adView!!.setAdSize(adSize)
        consentInformation = UserMessagingPlatform.getConsentInformation(mContext)
    }
}
