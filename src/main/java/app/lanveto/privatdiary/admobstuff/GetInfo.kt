/*
 * Fetches the device's advertising id, saves it in Prefs and returns it. On any failure Prefs
 * keeps its previous value, and the method returns the empty string it started with.
 */
package app.lanveto.privatdiary.admobstuff

import android.content.Context
import android.util.Log

import app.lanveto.privatdiary.preferences.Prefs

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

object GetInfo {

    fun getAdId(context: Context): String? {
        var adInfo: AdvertisingIdClient.Info? = null
        var advertisingId: String? = "";

        val prefs = Prefs(context)
        // The lookup runs on Dispatchers.IO because it blocks and may not run on the main thread;
        // the caller waits for it, so the id returned is the one it found.
        runBlocking(Dispatchers.IO) {
            try {
                // The inner catches handle the IO and Play services failures the lookup declares.
                // The outer one catches anything else, such as the NullPointerException from a
                // null id.
                try {
                    adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                    advertisingId = adInfo!!.id!!
                    Log.e("PrivateDiary", "Your getiad id is $advertisingId")
                    // Saved only after a successful lookup; the ad classes compare this value with
                    // ConstantValues.ZEROADID to choose non-personalized ads.
                    prefs.adIdValue = advertisingId
                    if (adInfo!!.isLimitAdTrackingEnabled) {
                        Log.e("PrivateDiary", "Limit Ad Tracking is enabled")
                    } else {
                        Log.e("PrivateDiary", "Limit Ad Tracking is not enabled")
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                } catch (e: GooglePlayServicesNotAvailableException) {
                    e.printStackTrace()
                } catch (e: GooglePlayServicesRepairableException) {
                    e.printStackTrace()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        Log.e("PrivateDiary", "Returning ad id is $advertisingId")
        return if (advertisingId == null) {
            null
        } else {
            advertisingId
        }
    }

}
