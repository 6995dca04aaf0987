package app.lanveto.privatdiary.constentstuff

import android.content.Context
import androidx.preference.PreferenceManager

/**
 * Ads serve only once the user has consented to purpose 1 (storing and reading data on the device)
 * in the consent form; before any choice they do not.
 */
class ConsentFunctionsKotlin(private val mContext: Context) {

    fun AdsAreServing(): Boolean {
        val purposeConsents = PreferenceManager.getDefaultSharedPreferences(mContext)
            .getString("IABTCF_PurposeConsents", "")
        return purposeConsents!!.startsWith("1")
    }
}
