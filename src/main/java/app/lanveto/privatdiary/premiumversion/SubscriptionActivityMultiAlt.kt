/*
 * Shows a full-screen version of the monthly and yearly subscription screen. onCreate hides the
 * title and status bar, inflates the layout, and builds one billing helper that receives this
 * activity as both host and PriceInfo. It then wires both plan buttons to buy their product unless
 * isPurchased is set. Prices arrive through ThePurchaseInfo, which writes them into separate price
 * views, not button labels, and theSKUList does nothing. onResume recomputes isPurchased from the
 * stored flags but keeps the same helper.
 */
package app.lanveto.privatdiary.premiumversion

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import app.lanveto.privatdiary.R
import app.lanveto.privatdiary.billing.BillingHelperSubscriptionSubsPref
import app.lanveto.privatdiary.billing.BillingHelperSubscriptionSubsPrefMultiSKUS
import app.lanveto.privatdiary.billing.PriceInfo
import app.lanveto.privatdiary.databinding.ActivityPremiumSubscriptionMultiBinding
import app.lanveto.privatdiary.preferences.Prefs

import com.android.billingclient.api.SkuDetails

import es.dmoral.toasty.Toasty

class SubscriptionActivityMultiAlt : AppCompatActivity(), PriceInfo {
    private var preferences: SharedPreferences? = null
    private var billingHelperSubscriptionSubsPref: BillingHelperSubscriptionSubsPref? = null
    private lateinit var billingHelperSubscriptionSubsPrefMultiSKUS: BillingHelperSubscriptionSubsPrefMultiSKUS
    private lateinit var prefs: Prefs
    private lateinit var activityPremiumSubscriptionMultiBinding: ActivityPremiumSubscriptionMultiBinding
    private lateinit var priceInfo: PriceInfo
    private lateinit var mContext: Context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Android requires window features to be requested before setContentView, which is why
        // this comes before the layout is inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        val decorView = window.decorView
        mContext = this
        prefs = Prefs(mContext)
        priceInfo = this@SubscriptionActivityMultiAlt
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        activityPremiumSubscriptionMultiBinding = ActivityPremiumSubscriptionMultiBinding.inflate(layoutInflater)
        setContentView(activityPremiumSubscriptionMultiBinding.root)
        // The helper is set once here, before any click can happen, so the handlers below use it
        // without a null check.
        billingHelperSubscriptionSubsPrefMultiSKUS = BillingHelperSubscriptionSubsPrefMultiSKUS(mContext, this@SubscriptionActivityMultiAlt, priceInfo)
        activityPremiumSubscriptionMultiBinding.premiumbuttonmonthly.setOnClickListener {
            if (!prefs.isPurchased) {

                        billingHelperSubscriptionSubsPrefMultiSKUS.purchaseProduct(this.resources.getString(R.string.product_id_multi_subscribe_monthly))

            } else {
                Toasty.info(mContext, getString(R.string.premium_already_bought), Toasty.LENGTH_LONG).show()
            }
        }
        activityPremiumSubscriptionMultiBinding.premiumbuttonyearly.setOnClickListener {
            if (!prefs.isPurchased) {

                        billingHelperSubscriptionSubsPrefMultiSKUS.purchaseProduct(this.resources.getString(R.string.product_id_multi_subscribe_yearly))

            } else {
                Toasty.info(mContext, getString(R.string.premium_already_bought), Toasty.LENGTH_LONG).show()
            }
        }
    }

    override fun ThePurchaseInfo(sku: String?, price: String?) {
        // The sku is matched against the same product-id resources the buttons buy, and any other
        // sku is ignored. The price is padded with one space on each side, so "$4.99" is shown as
        // " $4.99 ".
        if (sku == this.resources.getString(R.string.product_id_multi_subscribe_monthly)) {
            activityPremiumSubscriptionMultiBinding.pricemonthly.text = " $price "
        } else if (sku == this.resources.getString(R.string.product_id_multi_subscribe_yearly)) {
            activityPremiumSubscriptionMultiBinding.priceyearly.text = " $price "
        }
    }

    override fun theSKUList(skulist: List<SkuDetails?>?) {

    }

    override fun onResume() {
        super.onResume()
        // isPurchased is true if either stored flag is set, and this result gates both buttons
        // until the next resume.
        if (prefs.oneTimePurchase || prefs.subscriptionPurchase) {
            prefs.isPurchased = true
        } else {
            prefs.isPurchased = false
        }
    }

    companion object
}
