/*
 * Manages one Play Billing subscription product: it connects a BillingClient, loads the product's
 * details and price, works out a stored subscription flag from existing purchases, launches the
 * purchase flow and acknowledges purchases. Creating the object runs initBilling straight away.
 * Once the connection succeeds, product details fill mSkuDetailsList, which purchaseProduct needs,
 * and the flag in Prefs is reset and then rebuilt from the queried purchases. The instance is both
 * the purchase listener and the acknowledge listener, so new purchases go through
 * onPurchasesUpdated, then handlePurchase, then an acknowledge call and applyPurchase.
 */
package app.lanveto.privatdiary.billing

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.util.Log
import android.widget.Toast

import app.lanveto.privatdiary.R
import app.lanveto.privatdiary.preferences.Prefs

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams

import es.dmoral.toasty.Toasty

class BillingHelperSubscriptionSubsPref(
    private val mContext: Context?,
    activity: Activity,
    sku: String,
    priceIno: PriceInfo
) : PurchasesUpdatedListener,
    AcknowledgePurchaseResponseListener {
    /**
     * Set by setupBillingClient and stays null until then; most later calls use !!, so they throw
     * if billing was never set up.
     */
    private var mBillingClient: BillingClient? = null
    private val prefs: Prefs
    private var context: Context
    private var res: Resources
    /**
     * Holds the ids sent to querySkuDetailsAsync; initBilling appends skuname on every call.
     */
    private val mSkuList: MutableList<String>
    private var skuname: String
    private var theactivity: Activity
    /**
     * Stays empty until product details arrive; purchaseProduct can launch a flow only after that.
     */
    private var mSkuDetailsList: List<SkuDetails> = ArrayList()
    /**
     * Callback that receives the formatted price of the yearly product.
     */
    private var getthePriceInfo: PriceInfo
    private var mLastPurchaseClickTime: Long = 0

    // this method will be the start of all purchase handling
    fun initBilling() {
        // Each call appends skuname again and builds a new client, so a second call adds a
        // duplicate id.
        mSkuList.add(skuname)
        setupBillingClient()
        applyUpgrades()
    }

    private fun setupBillingClient() {
        mBillingClient = BillingClient.newBuilder(context)
            .enablePendingPurchases() //    VERY IMPORTANT TO ENABLE PENDING PURCHASES
            .setListener(this) // THE PURCHASE LISTENER IS 'THIS' IN THIS CASE
            .build()
        // The connection is asynchronous; a disconnect is only logged and nothing reconnects here.
        mBillingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                Log.e(TAG, "onBillingServiceDisconnected")
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    getAvailableProducts()
                    // Clears any stored true before the asynchronous purchase query, so the flag
                    // reads false until checkPurchase sets it again.
                    prefs.setSubscriptionPurchase(false)
                    queryPurchaseList()
                    mBillingClient?.queryPurchases(BillingClient.SkuType.SUBS)
                }
            }
        })
    }

    fun queryPurchaseList() {
        mBillingClient?.queryPurchasesAsync(BillingClient.SkuType.SUBS) { result, list ->
            checkPurchase(
                result,
                list
            )
        }
    }
    /**
     * Rebuilds the flag from scratch: it starts false and becomes true if any acknowledged
     * purchase, or any purchased one acknowledged here, contains skuname. The result code is not
     * read, and an empty list leaves the flag false.
     */
    fun checkPurchase(bresult: BillingResult, list: List<Purchase>) {

        prefs.setSubscriptionPurchase(false)
        if (list.isNotEmpty()) {
            for (purchase in list) {
//                    Check it the purchase is acknowledged then furnish the rights to the users.No need to call acknowledge for this.
                if (purchase.isAcknowledged) {
                    for (ids in purchase.skus) {
                        Log.e(TAG, ids)
                        if (ids == skuname) {
                            Log.e(TAG, " Product is subscribed")
                            prefs.setSubscriptionPurchase(true)
                        }
                    }
                }

//                    If the purchase is in purchase state and not acknowledged then , Call acknowledge and grant rights

                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    for (ids in purchase.skus) {
                        Log.e(TAG, ids)
                        if (ids == skuname) {
                            Log.e(TAG, " Product purchasequery is purchased")
                            if (!purchase.isAcknowledged) {
                                Log.e(
                                    TAG,
                                    " Product purchasequery is purchased but not acknowledged"
                                )
                                val ackPurchase =
                                    AcknowledgePurchaseParams.newBuilder().setPurchaseToken(
                                        purchase.purchaseToken
                                    ).build()
                                // The outcome arrives later in onAcknowledgePurchaseResponse;
                                // applyPurchase runs without waiting for it.
                                mBillingClient!!.acknowledgePurchase(
                                    ackPurchase,
                                    this@BillingHelperSubscriptionSubsPref
                                )
                                applyPurchase(purchase)
                            }
                        }
                    }
                }
            }
            val subscriptionPurchaseStatus = prefs.subscriptionPurchase
        }
    }

    //This method querys for purchased but NOT acknowledged products and calls acknowledge to confirm the purchase
//for each of the unacknowledged purchase
    fun acknowledgeUnacknowledgedPurchases() {
        // Acts like the second half of checkPurchase but never resets the flag, and purchases that
        // are already acknowledged do not set it here.
        mBillingClient?.queryPurchasesAsync(BillingClient.SkuType.SUBS) { result, list ->
            if (list.isNotEmpty()) {
                for (purchase in list) {
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        for (ids in purchase.skus) {
                            Log.e(TAG, ids)
                            if (ids == skuname) {
                                Log.e(TAG, " Product purchasequery is purchased")
                                if (!purchase.isAcknowledged) {
                                    Log.e(
                                        TAG,
                                        " Product purchasequery is purchased but not acknowledged"
                                    )
                                    val ackPurchase =
                                        AcknowledgePurchaseParams.newBuilder().setPurchaseToken(
                                            purchase.purchaseToken
                                        ).build()
                                    mBillingClient!!.acknowledgePurchase(
                                        ackPurchase,
                                        this@BillingHelperSubscriptionSubsPref
                                    )
                                    applyPurchase(purchase)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun getAvailableProducts() {
        if (mBillingClient!!.isReady) {
            val params =
                SkuDetailsParams.newBuilder().setSkusList(mSkuList).setType(BillingClient.SkuType.SUBS)
                    .build()
            // The list holds skuname, once for each initBilling call.
            mBillingClient!!.querySkuDetailsAsync(params) { billingResult, skuDetailsList ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    mSkuDetailsList = skuDetailsList!!
                    if (skuDetailsList != null && skuDetailsList.isNotEmpty()) {
                        for (skuDetails in skuDetailsList) {
                            val sku = skuDetails.sku
                            val price = skuDetails.price
                            // The price is reported only for the id in the yearly product
                            // resource, which is not necessarily skuname; for example, any other
                            // returned id is skipped.
                            if (res.getString(R.string.product_id_multi_subscribe_yearly) == sku) {
                                Log.e(TAG, " The price is $price")
                                try {
                                    // Any exception thrown by the callback is printed and the loop
                                    // goes on.
                                    getthePriceInfo.ThePurchaseInfo(sku, price)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                        Log.e(TAG, " SKU Detailist is not emptry")
                    }
                }
            }
        }
    }

    //The on purchace updated is the callback method which gets triggered .
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        Log.e(TAG, " onPurchasesUpdated Called")
        // Any other code, such as a user cancel, or a null list shows the error toast.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                handlePurchase(purchase)
            }
        } else {

            Toasty.error(context, res.getString(R.string.sub_purchase_problem),Toast.LENGTH_LONG).show()
        }
    }

    private fun handlePurchase(purchase: Purchase) {
        Log.e(TAG, " Handle purchase called")
        // A purchased item is acknowledged if needed and then unlocked; a pending one only logs
        // and leaves the flag unchanged.
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            Log.e(TAG, " The subscription purchased ")
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams: AcknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder().setPurchaseToken(
                        purchase.purchaseToken
                    ).build()
                mBillingClient!!.acknowledgePurchase(
                    acknowledgePurchaseParams,
                    this@BillingHelperSubscriptionSubsPref
                )
            }
            applyPurchase(purchase)
        }
        if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
            Log.e(TAG, " The subscription is pending / purchase not compleated")
        }
    }

    /**
     * Only an OK result shows the message; failed acknowledgements are silent.
     */
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {

        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            Toasty.error(context, res.getString(R.string.sub_purchase_success),Toast.LENGTH_LONG).show()
        }
    }


    /**
     * Can only set the flag to true, when any of the purchase's ids equals skuname; clearing it is
     * done by checkPurchase and setup.
     */
    private fun applyPurchase(purchase: Purchase) {
        for (ids in purchase.skus) {
            Log.e(TAG, ids)
            if (ids == skuname) {
                prefs.setSubscriptionPurchase(true)
            }
        }
        var subscriptionPurchasestatus = prefs.subscriptionPurchase
    }

    /**
     * Delegates to acknowledgeUnacknowledgedPurchases, so it does not reset the stored flag.
     */
    fun queryPurchases() {
        acknowledgeUnacknowledgedPurchases()
    }

    /**
     * Closes the service connection; the client object is kept.
     */
    fun endConnection() {
        mBillingClient?.endConnection()
    }

    /**
     * Purchase product
     */
    fun purchaseProduct(sku: String) {
        // Needs getAvailableProducts to have finished; before that, the call only logs.
        if (mSkuDetailsList.isNotEmpty()) {
            for (skuDetails in mSkuDetailsList) {
                Log.e(TAG," SKUDetailsList size is "+mSkuDetailsList.size)
                // The first matching entry launches the flow and returns; if no entry matches,
                // nothing happens.
                if (sku == skuDetails.sku) {

                    Log.e(TAG, " SKU found")
                    val billingFlowParams =
                        BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
                    mBillingClient!!.launchBillingFlow(theactivity, billingFlowParams)
                    return
                }
            }

        } else {
            Log.e(TAG, " Purchasebutton skudetails is empty")
        }
    }
    companion object {
        private const val TAG = "PrivateDiary"
    }

    private fun applyUpgrades() {
    }
    /**
     * Runs after the property initializers above, so initBilling sees the null client and the
     * empty list already assigned and its later writes are not overwritten.
     */
    init {
        mSkuList = ArrayList()
        // A null context throws here, so the object cannot be built without one.
        context = mContext!!
        theactivity = activity
        prefs = Prefs(context)
        skuname = sku
        res = context.resources
        getthePriceInfo = priceIno
        initBilling()

    }
}
