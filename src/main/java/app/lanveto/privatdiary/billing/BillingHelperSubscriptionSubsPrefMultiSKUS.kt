/*
 * Connects to Google Play Billing for subscriptions and keeps the subscriptionPurchase preference
 * in step with what the user owns. Construction loads four product IDs from string resources,
 * builds the client and starts connecting. Once the connection succeeds, it fetches product
 * details, which go to the PriceInfo callback, and queries owned subscriptions. Any purchased
 * subscription that matches one of the four IDs is acknowledged if needed and sets the preference
 * flag to true. purchaseProduct can start a purchase only after product details have arrived, and
 * new purchases come back through onPurchasesUpdated.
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
import com.android.billingclient.api.SkuDetailsResponseListener

import es.dmoral.toasty.Toasty

/**
 * This object is itself the listener for purchase updates, acknowledgements and product-detail
 * queries, so it is passed as the callback to each billing call. mContext must be non-null,
 * because the property initializers dereference it with !!.
 */
class BillingHelperSubscriptionSubsPrefMultiSKUS(private val mContext: Context?,activity: Activity,priceIno: PriceInfo) :
    PurchasesUpdatedListener, AcknowledgePurchaseResponseListener,
    SkuDetailsResponseListener {

    private var mBillingClient: BillingClient? = null

    /**
     * Holds the four product IDs in a fixed order, and every SKU check below compares against
     * indexes 0 to 3.
     */
    private val mSkuList = ArrayList<String>()
    /**
     * Filled only by a successful product-details response, and until then purchaseProduct has
     * nothing to launch.
     */
    private var mSkuDetailsList: List<SkuDetails>
     = arrayListOf()
    private var context = mContext
    private var theactivity=activity
    private val prefs = Prefs(mContext!!)
    private var res: Resources = context!!.resources
    private var getthePriceInfo=priceIno


    /**
     * Runs after the property initializers above, so res and prefs are already set when
     * initBilling reads them.
     */
    init {
        initBilling()
    }


    /**
     * A second call would append the four IDs again and replace mBillingClient with a newly
     * connected client, while the index checks would still read the first four.
     */
    fun initBilling() {
        /*

        here you just add the  SKU list to the main Subscription SKU list

         */

        mSkuList.add(res.getString(R.string.product_id_multi_subscribe_monthly))
        mSkuList.add(res.getString(R.string.product_id_multi_subscribe_threemonth))
        mSkuList.add(res.getString(R.string.product_id_multi_subscribe_yearly))
        mSkuList.add(res.getString(R.string.product_id_subscribe))

        // Connecting is asynchronous, so details and owned purchases are requested only from
        // onBillingSetupFinished and not here.
        setupBillingClient()
        applyUpgrades()
    }

    private fun setupBillingClient() {
        mBillingClient = BillingClient.newBuilder(context!!)
            .enablePendingPurchases()
            .setListener(this)
            .build()
        mBillingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                val responseCode = billingResult.responseCode
                // On any other response code nothing is fetched, so mSkuDetailsList stays empty
                // and the preference keeps its stored value.
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    getAvailableProducts()
                    queryPurchaseList()
                }
            }

            override fun onBillingServiceDisconnected() {
                Log.e("PrivateDiary", "onBillingServiceDisconnected")

            }
        })
    }

    /**
     * The owned-subscription list arrives on the callback and goes straight to checkPurchase.
     */
    fun queryPurchaseList() {
        mBillingClient?.queryPurchasesAsync(
            BillingClient.SkuType.SUBS
        ) { bresult, list ->
            checkPurchase(
                bresult,
                list
            )
        }
    }
    /**
     * Starts from false and sets true when a matching purchase is found, so an empty list leaves
     * the flag false. bresult is not read, and only the list decides the result. For example, one
     * acknowledged purchase of mSkuList[2] turns the flag false and then true.
     */
    fun checkPurchase(bresult: BillingResult, list: List<Purchase>) {
        prefs.subscriptionPurchase = false
        if (list.isNotEmpty()) {
            for (purchase in list) {
                // An acknowledged purchase counts as subscribed here whatever its purchaseState.
                if (purchase.isAcknowledged) {
                    for (prku in purchase.skus) {
                        Log.e("PrivateDiary", prku)
                        if (prku == mSkuList[0] || prku == mSkuList[1] || prku == mSkuList[2] || prku == mSkuList[3]) {
                            Log.e("PrivateDiary", " Product is subscribed")
                            prefs.subscriptionPurchase = true

                        }
                    }


                }

                // A second pass over the same purchase, in which a purchased, matching purchase
                // that is still unacknowledged is acknowledged now and sets the flag through
                // applyPurchase.
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {


                    for (prku in purchase.skus) {
                        Log.e("PrivateDiary", prku)
                        if (prku == mSkuList[0] ||prku == mSkuList[1] || prku == mSkuList[2] || prku == mSkuList[3]) {
                            Log.e("PrivateDiary", " Product purchasequery is purchased")
                            if (!purchase.isAcknowledged) {
                                Log.e(
                                    "PrivateDiary",
                                    " Product purchasequery is purchased but not acknowledged"
                                )


                                val acknowledgePurchaseParams =
                                    AcknowledgePurchaseParams.newBuilder()
                                        .setPurchaseToken(purchase.purchaseToken)
                                        .build()
                                // The reply arrives later in onAcknowledgePurchaseResponse, and
                                // applyPurchase runs without waiting for it.
                                mBillingClient!!.acknowledgePurchase(
                                    acknowledgePurchaseParams,
                                    this
                                )

                                applyPurchase(purchase)

                            }

                        }
                    }

                }
            }
            val isPurchased = prefs.subscriptionPurchase


        }
    }


    /**
     * Repeats the acknowledging half of checkPurchase but never resets the preference, so it can
     * only turn subscriptionPurchase on.
     */
    fun acknowledgeUnacknowledgedPurchases() {
        mBillingClient?.queryPurchasesAsync(
            BillingClient.SkuType.SUBS
        ) { bresult, list ->
                if (list.isNotEmpty()) {
                    for (purchase in list) {

                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {


                            for (prku in purchase.skus) {
                                Log.e("PrivateDiary", prku)
                                if (prku == mSkuList[0] ||prku == mSkuList[1] || prku == mSkuList[2] || prku == mSkuList[3]) {


                                    Log.e(
                                        "PrivateDiary",
                                        " Product purchasequery is purchased"
                                    )
                                    if (!purchase.isAcknowledged) {
                                        Log.e(
                                            "PrivateDiary",
                                            " Product purchasequery is purchased but not acknowledged"
                                        )
                                        val acknowledgePurchaseParams =
                                            AcknowledgePurchaseParams.newBuilder()
                                                .setPurchaseToken(purchase.purchaseToken)
                                                .build()
                                        mBillingClient!!.acknowledgePurchase(
                                            acknowledgePurchaseParams,
                                            this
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

    /**
     * A reply to querySkuDetailsAsync from getAvailableProducts. On OK the list replaces the
     * stored one and is passed to PriceInfo.theSKUList, and !! throws if it is null. Other
     * response codes leave both unchanged.
     */
    override fun onSkuDetailsResponse(
        billingResult: BillingResult,
        skuDetails: MutableList<SkuDetails>?
    ) {
        Log.e("PrivateDiary", "SKU Details Response called ")
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            mSkuDetailsList = skuDetails!!
            getthePriceInfo.theSKUList(skuDetails)
        }
    }

    /**
     * Returns silently when the client is not ready. It is called only from the setup callback
     * after an OK result.
     */
    private fun getAvailableProducts() {
        if (!mBillingClient!!.isReady) {
            return
        }
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(mSkuList)
            .setType(BillingClient.SkuType.SUBS)
            .build()
        mBillingClient!!.querySkuDetailsAsync(params, this)
    }


    /**
     * Called after launchBillingFlow. On OK, each purchase goes through handlePurchase. Any other
     * code, including a user cancel, or a null list shows the problem toast.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        Log.e("PrivateDiary", " onPurchasesUpdated Called")
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                handlePurchase(purchase)

            }
        } else {
            Toasty.error(
                context!!,
                res.getString(R.string.sub_purchase_problem),
                Toast.LENGTH_LONG
            ).show()

        }
    }

    /**
     * Applies the purchase without checking its SKUs, leaving that check to applyPurchase. A
     * pending purchase only logs and leaves the preference unchanged.
     */
    private fun handlePurchase(purchase: Purchase) {
        Log.e("PrivateDiary", " Handle purchase called")
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            Log.e("PrivateDiary", " The subscription purchased ")
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
                mBillingClient!!.acknowledgePurchase(acknowledgePurchaseParams, this)


            }
            applyPurchase(purchase)
        }

        if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
            Log.e("PrivateDiary", " The subscription is pending / purchase not compleated")

        }


    }

    /**
     * Shows the success string only when acknowledgement returns OK, and a failed acknowledgement
     * shows nothing.
     */
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        if (billingResult.responseCode== BillingClient.BillingResponseCode.OK) {
            Toasty.error(
                context!!,
                res.getString(R.string.sub_purchase_success),
                Toast.LENGTH_LONG
            ).show()


        }
    }
    /**
     * Only ever sets the flag to true, when any SKU is one of the four IDs, and never clears it.
     */
    private fun applyPurchase(purchase: Purchase) {

        for (prku in purchase.skus) {
            Log.e("PrivateDiary", prku)
            if (prku == mSkuList[0] ||prku == mSkuList[1] || prku == mSkuList[2] || prku == mSkuList[3]) {
                prefs.subscriptionPurchase = true

            }
        }
        var isPurchased = prefs.subscriptionPurchase
    }
    /**
     * sku must equal a SkuDetails.sku from the loaded list. The first match launches the flow and
     * returns, with the result arriving in onPurchasesUpdated. With no match, or no details yet,
     * nothing starts and the user sees nothing.
     */
    fun purchaseProduct(sku:String){
        if (mSkuDetailsList.isNotEmpty()) {
            for (skuDetails in mSkuDetailsList) {
                Log.e("PrivateDiary", " SKUDetailsList size is "+mSkuDetailsList.size)
                if (sku == skuDetails.sku) {
                    Log.e("PrivateDiary", " SKU found")
                    val flowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetails)
                        .build()
                    mBillingClient!!.launchBillingFlow(theactivity, flowParams)
                    return
                }
            }
        }
        else {
            Log.e("PrivateDiary", " Purchasebutton skudetails is empty")

        }




    }
    /**
     * Delegates to acknowledgeUnacknowledgedPurchases, so unlike queryPurchaseList it does not
     * reset the flag first.
     */
    fun queryPurchases() {
        acknowledgeUnacknowledgedPurchases()
    }
    private fun applyUpgrades() {

    }

    /**
     * Closes the connection opened in setupBillingClient, and nothing in this class reopens it.
     */
    fun endConnection() {
        mBillingClient?.endConnection()
    }
}
