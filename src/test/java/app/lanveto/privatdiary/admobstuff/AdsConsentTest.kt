/*
 * Checks when the category details screen asks for ads, and what the app stores when no
 * advertising ID can be obtained. details() opens the screen for category 1 after clearing the
 * log, so adsAskedFor() only sees this screen's messages; it reports whether a banner AdView sits
 * in the visible container and whether the log holds the line that follows an interstitial
 * request. answerConsent() walks through the fab's trial dialog, the show-ads button and the
 * consent dialog. The answer outlasts the activity, so later details() calls see it. With a
 * purchase recorded, the screen asks for no ads even after consent.
 */
package app.lanveto.privatdiary.admobstuff

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.lanveto.privatdiary.ActivityCategoryDetails
import app.lanveto.privatdiary.MainActivity
import app.lanveto.privatdiary.R
import app.lanveto.privatdiary.configs.ConstantValues
import app.lanveto.privatdiary.constentstuff.ConsentFunctionsKotlin
import app.lanveto.privatdiary.data.DatabaseManager
import app.lanveto.privatdiary.preferences.Prefs
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AdsConsentTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = Prefs(app)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun details(): ActivityCategoryDetails {
        ShadowLog.reset()
        val details = Robolectric.buildActivity(ActivityCategoryDetails::class.java,
            Intent(app, ActivityCategoryDetails::class.java)
                .putExtra(ActivityCategoryDetails.EXTRA_OBJCT, DatabaseManager(app).getCategoryById(1))).setup().get()
        // Runs the work posted during setup before the caller checks the screen.
        idle()
        return details
    }

    /** Whether the screen holds a banner and has asked for an interstitial (the stand-in refuses it). */
    private fun adsAskedFor(details: ActivityCategoryDetails): List<Boolean> {
        val container = details.findViewById<ViewGroup>(R.id.ad_view_container)
        return listOf(container.visibility == View.VISIBLE && container.getChildAt(0) is AdView,
            ShadowLog.getLogsForTag("PrivateDiary").any { it.msg == "No ads are served here" })
    }

    /** The trial dialog's options, "show ads" and the consent form's answer. */
    private fun answerConsent(details: ActivityCategoryDetails, consent: Boolean) {
        // The first dialog is an androidx AlertDialog and the consent dialog a framework
        // android.app.AlertDialog; each cast must match its class or it throws.
        details.findViewById<View>(R.id.fab).performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
            .getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.showadsbutton).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog)
            .getButton(if (consent) DialogInterface.BUTTON_POSITIVE else DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
    }

    @Test
    fun adsAreAskedForOnlyForUnpaidUsersWhoseConsentLetsThemServe() {
        val consent = ConsentFunctionsKotlin(app)
        assertFalse(consent.AdsAreServing())
        val first = details()
        // Before any answer, neither a banner nor an interstitial is requested.
        assertEquals(listOf(false, false), adsAskedFor(first))

        answerConsent(first, consent = false)
        assertFalse(consent.AdsAreServing())
        val refused = details()
        assertEquals(listOf(false, false), adsAskedFor(refused))

        answerConsent(refused, consent = true)
        assertTrue(consent.AdsAreServing())
        val served = details()
        assertEquals(listOf(true, true), adsAskedFor(served))
        // Once ads are serving, the fab's dialog offers standartbutton.
        served.findViewById<View>(R.id.fab).performClick()
        assertNotNull(ShadowDialog.getLatestDialog().findViewById<View>(R.id.standartbutton))

        // A purchase wins over the stored consent: the next screen asks for no ads.
        prefs.isPurchased = true
        assertEquals(listOf(false, false), adsAskedFor(details()))
    }

    @Test
    fun theAdIdStaysZeroWhenItCannotBeHad() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Starting MainActivity starts the ad ID lookup; the loop waits up to five seconds for the
        // log line saying it got no info, and the assertions below fail if it never comes.
        val end = System.currentTimeMillis() + 5000
        while (ShadowLog.getLogsForTag("PrivateDiary").none { it.msg == "Idinfo is null " } &&
            System.currentTimeMillis() < end) {
            idle(); Thread.sleep(10)
        }
        assertEquals(ConstantValues.ZEROADID, prefs.adIdValue)
        assertEquals("", GetInfo.getAdId(app))
        // Checked again after a pause, so a late write of the ID would still be caught.
        Thread.sleep(200)
        assertEquals(ConstantValues.ZEROADID, prefs.adIdValue)
    }
}
