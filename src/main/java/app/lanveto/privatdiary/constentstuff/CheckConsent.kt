package app.lanveto.privatdiary.constentstuff

import android.app.Activity
import android.content.Context
import com.google.android.ump.UserMessagingPlatform

class CheckConsent(private val activity: Activity, private val mContext: Context) {

    fun AdsAreServing(): Boolean = ConsentFunctionsKotlin(mContext).AdsAreServing()

    /** Opens the consent form again, so the user can change the ad choice. */
    fun loadFormoptionsfromUserlink() {
        UserMessagingPlatform.showPrivacyOptionsForm(activity) { }
    }
}
