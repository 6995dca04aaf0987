/*
 * Tests the premium screen against BillingClient, whose static ownedPurchases and
 * offeredSkuDetails lists decide what billing reports. open() reaches SubscriptionActivityMulti
 * through MainActivity's menu and idles the main looper so the billing callbacks posted there run.
 * The checks then read the latest toast and the Prefs flags.
 */
package app.lanveto.privatdiary.premiumversion

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.lanveto.privatdiary.MainActivity
import app.lanveto.privatdiary.R
import app.lanveto.privatdiary.preferences.Prefs
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PremiumTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = Prefs(app)

    /**
     * The lists are static, so they are emptied after each test.
     */
    @After
    fun clearBilling() {
        BillingClient.ownedPurchases.clear()
        BillingClient.offeredSkuDetails.clear()
    }

    /** The premium screen as the launcher's menu opens it, once billing has answered. */
    private fun open(): SubscriptionActivityMulti {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(main).clickMenuItem(R.id.main_premium)
        // Drops the toasts shown so far, so the latest toast comes from the premium screen.
        ShadowToast.reset()
        val premium = Robolectric.buildActivity(SubscriptionActivityMulti::class.java, shadowOf(main).nextStartedActivity)
            .setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return premium
    }

    private fun buy(premium: SubscriptionActivityMulti, button: Int) {
        premium.findViewById<View>(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Adds an owned monthly subscription; purchaseState 4 reads as pending, and any other value
     * reads as purchased.
     */
    private fun own(state: Int, acknowledged: Boolean) = BillingClient.ownedPurchases.add(Purchase(
        """{"productId":"${app.getString(R.string.product_id_multi_subscribe_monthly)}","purchaseToken":"t",""" +
            """"purchaseState":$state,"acknowledged":$acknowledged}""", ""))

    @Test
    fun aBuyButtonAsksBillingWhichAnswersAnUnpaidUserWithAPurchaseProblem() {
        BillingClient.offeredSkuDetails.add(SkuDetails(
            """{"productId":"${app.getString(R.string.product_id_multi_subscribe_monthly)}","price":"1,99 €"}"""))
        val premium = open()
        // The offered price is appended to the monthly button's label after a space.
        assertEquals(app.getString(R.string.subscription_multi_monthly) + " 1,99 €",
            premium.findViewById<TextView>(R.id.premiumbuttonmonthly).text.toString())
        // BillingClient ends every billing flow with ITEM_UNAVAILABLE, which the screen reports as
        // a purchase problem.
        buy(premium, R.id.premiumbuttonmonthly)
        assertEquals(app.getString(R.string.sub_purchase_problem), ShadowToast.getTextOfLatestToast())
        assertFalse(prefs.isPurchased)
    }

    @Test
    fun anOwnedSubscriptionCountsAsBoughtWhileBillingReportsIt() {
        // A pending purchase does not count as a subscription.
        own(4, false)
        open()
        assertFalse(prefs.subscriptionPurchase)

        BillingClient.ownedPurchases.clear()
        own(1, false)
        open()
        assertTrue(prefs.subscriptionPurchase)
        assertEquals(app.getString(R.string.sub_purchase_success), ShadowToast.getTextOfLatestToast())

        // Once bought, a buy button only says it is already bought.
        val premium = open()
        assertTrue(prefs.isPurchased)
        buy(premium, R.id.premiumbuttonyearly)
        assertEquals(app.getString(R.string.premium_already_bought), ShadowToast.getTextOfLatestToast())

        BillingClient.ownedPurchases.clear()
        open()
        // With nothing owned, isPurchased turns false only after the screen has been opened twice.
        open()
        assertFalse(prefs.isPurchased)
    }
}
