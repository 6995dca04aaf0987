/*
 * Loads and shows full-screen interstitial ads unless Prefs says ads were bought. Construction
 * requests the first ad. When it loads, the ad is stored and given a content callback;
 * showInterstitial displays it if one is ready, showing clears it, and dismissal requests the next
 * one. After a failed load there is no ad, and nothing in this class asks again, so
 * showInterstitial does nothing until a new instance is made.
 */
package app.lanveto.privatdiary.admobstuff

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log

import app.lanveto.privatdiary.R
import app.lanveto.privatdiary.configs.ConstantValues
import app.lanveto.privatdiary.preferences.Prefs

import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

class InterstitAdvertising(private val _activity: Activity, mContext: Context) {
    /**
     * Holds at most one ready ad; it is null while loading, after a failed load and once shown.
     */
    private var mInterstitialAd: InterstitialAd? = null
    private var mActivity: Activity? = null
    private var prefs: Prefs
    private val consentInformation: ConsentInformation;
    fun loadCallback() {
        if (!prefs.isPurchased) {
            mInterstitialAd?.fullScreenContentCallback = (object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    Log.e("PrivateDiary", "Ad dismissed closed?")
                    requestNewInterstitial()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    Log.e("PrivateDiary", "Ad failed to show.")
                }

                override fun onAdShowedFullScreenContent() {
                    Log.e("PrivateDiary", "Ad showed fullscreen content.")
                    // Cleared on show, so the same ad is never shown twice; the next one arrives
                    // through the dismiss path.
                    mInterstitialAd = null
                }

            })
        }
    }

    fun showInterstitial() {
        if (!prefs.isPurchased) {
            if (mInterstitialAd != null) {
                mInterstitialAd!!.show(mActivity!!)
            }
        }
    }

    private fun requestNewInterstitial() {
        if (!prefs.isPurchased) {
            val adBuilder: AdRequest.Builder = AdRequest.Builder()
            if (IsUserinEurope()) {
                // Both branches apply the same ZEROADID test. A match adds npa=1 so the request
                // asks for non-personalized ads; otherwise a plain request is built.
                if (prefs.adIdValue == ConstantValues.ZEROADID) {
                    val extras = Bundle()
                    extras.putString("npa", "1")
                    adBuilder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                }
            } else {
                if (prefs.adIdValue == ConstantValues.ZEROADID) {
                    val extras = Bundle()
                    extras.putString("npa", "1")
                    adBuilder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                }
            }
            InterstitialAd.load(mActivity!!, mActivity!!.resources.getString(R.string.interstitial_ad_unit_id), adBuilder.build(), object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    mInterstitialAd = interstitialAd
                    // The content callback can only be attached once an ad object exists, so it is
                    // set on each load.
                    loadCallback()
                    Log.e("PrivateDiary", "onAdLoaded")
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    Log.e("PrivateDiary", loadAdError.message)
                    mInterstitialAd = null
                }
            })
        }
    }
    fun IsUserinEurope():Boolean{
        return consentInformation.consentStatus != ConsentInformation.ConsentStatus.NOT_REQUIRED
    }

    /**
     * mActivity, prefs and consentInformation are all read by requestNewInterstitial, so they must
     * be set before it runs.
     */
    init {
        mActivity = _activity
        prefs = Prefs(mActivity!!)
        consentInformation = UserMessagingPlatform.getConsentInformation(mContext)
        requestNewInterstitial()
    }
}
