/*
 * Starts a background lookup of the device's advertising id and stores the result in Prefs, but
 * returns at once with the value Prefs held at that moment. Because launch does not wait, the
 * returned id usually comes from an earlier lookup, and a freshly found id only shows up in later
 * reads of Prefs. The coroutine then switches to the main thread to log the outcome.
 */
package app.lanveto.privatdiary.admobstuff

import android.content.Context
import android.util.Log

import app.lanveto.privatdiary.preferences.Prefs

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException

import java.io.IOException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GetAdInfo(context: Context) {
    internal var mContext = context
    private var prefs = Prefs(context)


    fun getAdId(): String? {
        var adInfo: AdvertisingIdClient.Info? = null
        // Only ever assigned a non-null id, so the final check returns the Prefs value.
        var advertisingId: String? = ""


        val prefs = Prefs(mContext)
        // The job is not kept, so nothing waits for it or cancels it.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                adInfo = AdvertisingIdClient.getAdvertisingIdInfo(mContext)
                advertisingId = adInfo!!.id!!
                Log.e("PrivateDiary", "Your getiad id is $advertisingId")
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

            withContext(Dispatchers.Main) {
                Log.e("PrivateDiary", "Your obtained adxxx id is $advertisingId")
                try {
                    if (adInfo != null) {
                        Log.e("PrivateDiary", "Your ad id idinfo is $advertisingId")
                    } else {
                        Log.e("PrivateDiary", "Idinfo is null ")
                    }
                    // When the lookup failed, adInfo is still null, so this throws and the catch
                    // below prints it.
                    if (adInfo!!.isLimitAdTrackingEnabled) {
                        Log.e("PrivateDiary", "Limit Ad Tracking is enabled")
                    } else {
                        Log.e("PrivateDiary", "Limit Ad Tracking is not enabled")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }


        // Runs right after launch returns, typically before the lookup has stored anything.
        Log.e("PrivateDiary", "Returning ad id is now ${prefs.adIdValue}")
        return if (advertisingId == null) {
            null
        } else {
            prefs.adIdValue
        }
    }

}
