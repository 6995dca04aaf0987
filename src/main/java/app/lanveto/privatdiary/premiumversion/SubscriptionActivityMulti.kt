/*
 * Shows a subscription screen with a monthly plan and a yearly plan, and passes purchases to a
 * billing helper. onCreate builds the helper, passing this activity both as the host and as the
 * PriceInfo receiver. It then wires each button to buy its product, unless prefs.isPurchased is
 * already set. When theSKUList receives product details, it writes each plan's price into that
 * plan's button label. onResume builds a fresh helper and recomputes isPurchased from the stored
 * one-time and subscription flags, while the home button and back press end the helper's
 * connection.
 */
package app.lanveto.privatdiary.premiumversion

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity

import app.lanveto.privatdiary.R
import app.lanveto.privatdiary.billing.BillingHelperSubscriptionSubsPref
import app.lanveto.privatdiary.billing.BillingHelperSubscriptionSubsPrefMultiSKUS
import app.lanveto.privatdiary.billing.PriceInfo
import app.lanveto.privatdiary.databinding.ActivityPremiumSubscriptionMultiNeuBinding
import app.lanveto.privatdiary.preferences.Prefs

import com.android.billingclient.api.SkuDetails

import es.dmoral.toasty.Toasty

class SubscriptionActivityMulti : AppCompatActivity(), PriceInfo {
    private var preferences: SharedPreferences? = null
    private var billingHelperSubscriptionSubsPref: BillingHelperSubscriptionSubsPref? = null
    /**
     * Nullable and reassigned on every resume, so the buttons and endConnection always act on the
     * most recently built instance.
     */
    private var billingHelperSubscriptionSubsPrefMultiSKUS: BillingHelperSubscriptionSubsPrefMultiSKUS? = null
    private var menu: Menu? = null
    private lateinit var prefs: Prefs
    private lateinit var binding: ActivityPremiumSubscriptionMultiNeuBinding
    private lateinit var priceInfo: PriceInfo
    private lateinit var mContext: Context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPremiumSubscriptionMultiNeuBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mContext = this
        prefs = Prefs(mContext)
        priceInfo = this@SubscriptionActivityMulti
        // The activity is passed twice: once as the host and once, through priceInfo, as the
        // receiver of price callbacks.
        billingHelperSubscriptionSubsPrefMultiSKUS = BillingHelperSubscriptionSubsPrefMultiSKUS(mContext, this@SubscriptionActivityMulti, priceInfo)
        setSupportActionBar(binding.toolbar)
        val actionBar = supportActionBar
        actionBar!!.setDisplayHomeAsUpEnabled(true)
        binding.premiumbuttonmonthly.setOnClickListener {
            // isPurchased is refreshed in onResume, so this check reflects the stored flags as of
            // the last resume.
            if (!prefs.isPurchased) {
                if (billingHelperSubscriptionSubsPrefMultiSKUS != null) {
                    // The product id comes from a string resource, and theSKUList matches on the
                    // same resource, so both must name the same product.
                    billingHelperSubscriptionSubsPrefMultiSKUS!!.purchaseProduct(this.resources.getString(R.string.product_id_multi_subscribe_monthly))
                }
            } else {
                Toasty.info(mContext, getString(R.string.premium_already_bought), Toasty.LENGTH_LONG).show()
            }
        }
        binding.premiumbuttonyearly.setOnClickListener {
            if (!prefs.isPurchased) {
                if (billingHelperSubscriptionSubsPrefMultiSKUS != null) {
                    billingHelperSubscriptionSubsPrefMultiSKUS!!.purchaseProduct(this.resources.getString(R.string.product_id_multi_subscribe_yearly))
                }
            } else {
                Toasty.info(mContext, getString(R.string.premium_already_bought), Toasty.LENGTH_LONG).show()
            }
        }
    }

    override fun ThePurchaseInfo(sku: String?, price: String?) {
        Log.e("PrivateDiary", " The PurchaseInfo is called ")
    }

    override fun theSKUList(skulist: List<SkuDetails?>?) {
        Log.e("PrivateDiary", " theSKUList called")
        if (skulist == null || skulist.isEmpty()) {
            Log.e("PrivateDiary", " theSKUList is empty or null")
        }
        // Only a non-empty list updates the labels; a null or empty list changes nothing on
        // screen.
        if (skulist != null && !skulist.isEmpty()) {
            Log.e("PrivateDiary", " theSKUList is not null and size is " + skulist.size)
            for (s in skulist.indices) {
                Log.e("PrivateDiary", " S is " + s)
                Log.e("PrivateDiary", "When SKU called  and SKU is " + skulist[s]!!.sku)
                // Each entry is matched by exact sku equality, and entries matching neither plan
                // are skipped. For example, a monthly entry priced "€2.99" sets the label to the
                // subscription_multi_monthly text, a space, then "€2.99".
                if (skulist[s]!!.sku == this.resources.getString(R.string.product_id_multi_subscribe_monthly)) {
                    Log.e("PrivateDiary", " The price monthly is " + skulist[s]!!.price)
                    binding.premiumbuttonmonthly.text = this.resources.getString(R.string.subscription_multi_monthly) + " " + skulist[s]!!.price
                } else if (skulist[s]!!.sku == this.resources.getString(R.string.product_id_multi_subscribe_yearly)) {
                    Log.e("PrivateDiary", " The price yearly is " + skulist[s]!!.price)
                    binding.premiumbuttonyearly.text = this.resources.getString(R.string.subscription_multi_yearly) + " " + skulist[s]!!.price
                }
            }
        } else {
            Log.e("PrivateDiary", " SKU Detailist is emptry")
        }
    }

    override fun onResume() {
        super.onResume()
        // A new helper replaces the previous one on each resume.
        billingHelperSubscriptionSubsPrefMultiSKUS = BillingHelperSubscriptionSubsPrefMultiSKUS(mContext, this@SubscriptionActivityMulti, priceInfo)
        // isPurchased becomes true if either stored flag is set, and false only when both are
        // unset; checkPurchase applies the same rule.
        if (prefs.oneTimePurchase || prefs.subscriptionPurchase) {
            prefs.isPurchased = true
        } else {
            prefs.isPurchased = false
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_premium_subs, menu)
        this.menu = menu
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The billing connection is ended before finish() so that the helper is released when
        // leaving through the toolbar.
        if (id == android.R.id.home) {
            Log.e("PrivateDiary", " home button called")
            if (billingHelperSubscriptionSubsPrefMultiSKUS != null) {
                billingHelperSubscriptionSubsPrefMultiSKUS!!.endConnection()
            }
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    public override fun onBackPressed() {
        // The superclass call comes first and closes the activity, and the connection is ended
        // afterwards.
        super.onBackPressed()
        Log.e("PrivateDiary", " OnBackPressed called")
        if (billingHelperSubscriptionSubsPrefMultiSKUS != null) {
            billingHelperSubscriptionSubsPrefMultiSKUS!!.endConnection()
        }
    }

    /**
     * Derives isPurchased from the subscription and one-time flags, in the same way as onResume.
     */
    fun checkPurchase() {
        if (prefs.subscriptionPurchase || prefs.oneTimePurchase) {
            prefs.isPurchased = true
        } else {
            prefs.isPurchased = false
        }
    }

    companion object
}
