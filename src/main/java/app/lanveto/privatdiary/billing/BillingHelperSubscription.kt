/*
 * Wraps the Play Billing client for one subscription product id and keeps the shared preference
 * flag isPurchased in step with what the store reports. Construction stores the context, activity
 * and id, then connects at once; a successful connection fetches product details and rechecks
 * owned subscriptions. purchaseProduct launches checkout from the cached details, and results
 * return through onPurchasesUpdated, which acknowledges and unlocks. Until the details callback
 * has run, purchaseProduct finds nothing to buy; endConnection releases the client.
 */
package app.lanveto.privatdiary.billing

import android.app.Activity
import android.content.Context
import android.util.Log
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

/**
 * One instance serves as both the purchase-update listener and the acknowledgement listener, so
 * the same object goes to the builder and to acknowledgePurchase. The context must be non-null,
 * since init dereferences it with !!.
 */
class BillingHelperSubscription(mContext: Context?, activity: Activity,sku: String) : PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {

    private var mBillingClient: BillingClient? = null
    /**
     * initBilling appends skuname here, so calling initBilling a second time adds a duplicate id
     * and builds a second client.
     */
    private val mSkuList = mutableListOf<String>()
    /**
     * Only a successful details query fills this; purchaseProduct reads it, so it stays empty
     * until that callback returns.
     */
    private var mSkuDetailsList: List<SkuDetails> = mutableListOf()
    private var mLastPurchaseClickTime: Long = 0
    private val mContext: Context?
    private var context: Context?
    private var theactivity: Activity
    private val prefs: Prefs
    private var skuname: String
    private var res: android.content.res.Resources


    /**
     * Order matters: prefs and res are assigned before initBilling, because the connection
     * callbacks write prefs and later toasts read res.
     */
    init {
        this.mContext = mContext
        context = mContext
        theactivity = activity
        prefs = Prefs(context!!)
        skuname = sku
        res = context!!.resources
        initBilling()
    }

    fun initBilling() {
        mSkuList.add(skuname)
        setupBillingClient()
        applyUpgrades()
    }

    // creating instance of billingclient
    private fun setupBillingClient() {
        // setListener(this) routes checkout results to onPurchasesUpdated; pending purchases are
        // enabled before build.
        mBillingClient = BillingClient.newBuilder(context!!).enablePendingPurchases().setListener(this).build()
        mBillingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Only an OK setup fetches details and rechecks ownership; any other code leaves
                // prefs.isPurchased unchanged.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    getAvailableProducts()
                    // The flag is cleared before the async query, so it reflects only what
                    // checkPurchase finds next.
                    prefs.isPurchased = false
                    queryPurchaseList()

                }
            }

            // The disconnect is only logged and no reconnect is attempted here.
            override fun onBillingServiceDisconnected() {
                Log.e("PrivateDiary", "onBillingServiceDisconnected")
            }
        })
    }

    fun queryPurchaseList(){
        mBillingClient?.queryPurchasesAsync(BillingClient.SkuType.SUBS) { billingResult, list ->
            checkPurchase(billingResult,list)
        }
    }

    /**
     * The flag ends true only if some acknowledged purchase lists skuname; for example, a single
     * unacknowledged purchase of skuname leaves it false.
     */
    fun checkPurchase(bresult: BillingResult, list: List<Purchase>){
        prefs.isPurchased = false
        if (list.isNotEmpty()) {
            for (purchaseitem in list) {
                if(purchaseitem.isAcknowledged){
                    for (skudet in purchaseitem.skus) {
                        Log.e("PrivateDiary", skudet)
                        if (skudet == skuname) {
                            Log.e("PrivateDiary", " Product is found and subscribed")
                            prefs.isPurchased = true
                        }
                    }
                }


            }
            if(prefs.isPurchased == false){

            }

        }
    }

    /**
     * Finds purchased subscriptions of skuname that are not yet acknowledged, acknowledges each
     * one and unlocks it immediately, without waiting for the acknowledgement callback.
     */
    fun acknowledgeUnacknowledgedPurchases() {
        mBillingClient?.queryPurchasesAsync(BillingClient.SkuType.SUBS) { billingResult, list ->

            if (list.isNotEmpty()) {
                for (purchaseitem in list) {
                    if (purchaseitem.purchaseState == 1) {
                        for (skudet in purchaseitem.skus) {
                            Log.e("PrivateDiary", skudet)
                            if (skudet == skuname) {
                                Log.e("PrivateDiary", " Product purchasequery is purchased")
                                if (purchaseitem.isAcknowledged == false) {
                                    Log.e(
                                        "PrivateDiary",
                                        " Product purchasequery is purchased but not acknowledged"
                                    )
                                    val acknowledgePurchaseParams =
                                        AcknowledgePurchaseParams.newBuilder()
                                            .setPurchaseToken(
                                                purchaseitem.purchaseToken
                                            )
                                            .build()
                                    mBillingClient!!.acknowledgePurchase(
                                        acknowledgePurchaseParams,
                                        this
                                    )
                                    applyPurchase(purchaseitem)

                                }
                            }
                        }
                    }
                }
            }

        }
    }


    //request getting product list
    private fun getAvailableProducts() {
        // This runs from the setup callback, so the client is normally ready; the list is stored
        // only when the later details callback reports OK.
        if (mBillingClient!!.isReady) {
            val params = SkuDetailsParams.newBuilder()
                .setSkusList(mSkuList)
                .setType(BillingClient.SkuType.SUBS)
                .build()
            mBillingClient!!.querySkuDetailsAsync(params) { billingResult, list ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    mSkuDetailsList = list!!
                    if (mSkuDetailsList.isNotEmpty()) {
                        Log.e("PrivateDiary", " SKU Detailist is not emptry")
                    }
                }
            }
        }
    }

    /**
     * Any non-OK code, user cancellation included, shows the problem toast; on OK, each purchase
     * is passed to handlePurchase.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK || purchases == null) {
            Toasty.error(context!!,res.getString(R.string.sub_purchase_problem),Toasty.LENGTH_LONG).show()
        } else {
            for (purchase in purchases) {
                handlePurchase(purchase)
            }
        }
    }

    // Acknowledges a completed purchase if needed and unlocks it
    private fun handlePurchase(purchase: Purchase) {
        Log.e("PrivateDiary", " Handle purchase called")
        // Only the PURCHASED state unlocks; a purchase in the PENDING state passes through here
        // with no effect.
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {

            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()
                // Acknowledgement is asynchronous and its result goes to
                // onAcknowledgePurchaseResponse, while applyPurchase runs straight away.
                mBillingClient!!.acknowledgePurchase(acknowledgePurchaseParams, this)
            }
            applyPurchase(purchase)
        } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {

        } else if (purchase.purchaseState == Purchase.PurchaseState.UNSPECIFIED_STATE) {

        }
    }

    /**
     * A toast appears only for an OK response.
     */
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            Toasty.error(context!!,res.getString(R.string.sub_purchase_success),Toasty.LENGTH_LONG).show()
        }
    }

    /**
     * Sets the flag when the purchase lists skuname but never clears it, so an earlier true stays
     * true.
     */
    private fun applyPurchase(purchase: Purchase) {
        for (skudet in purchase.skus) {
            Log.e("PrivateDiary", skudet)
            if (skudet == skuname) {
                prefs.isPurchased = true
            }
        }
        prefs.isPurchased
    }

    /**
     * Despite the name, this delegates to the acknowledgement pass rather than to checkPurchase.
     */
    fun queryPurchases(){
        acknowledgeUnacknowledgedPurchases()
    }

    /**
     * Does nothing if no client was built; otherwise the connection is released for this instance.
     */
    fun endConnection(){
        if(mBillingClient!=null){
            mBillingClient!!.endConnection()
        }

    }

    /**
     * Matches sku against the cached details and launches checkout for the first match; if the
     * details are empty or no id matches, only a log line results.
     */
    fun purchaseProduct(sku: String){
        if (mSkuDetailsList.isNotEmpty()) {
            mSkuDetailsList.forEach{
                Log.e("PrivateDiary", " SKUDetailsList size is ${mSkuDetailsList.size}")
                if (sku.equals(it.sku)) {
                    Log.e("PrivateDiary", " SKU found")
                    val flowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(it)
                        .build()
                    mBillingClient!!.launchBillingFlow(theactivity, flowParams)
                    // This is a non-local return out of the inline forEach, so purchaseProduct
                    // itself exits and at most one flow is launched.
                    return
                }
            }

         }else{
            Log.e("PrivateDiary", " Purchasebutton skudetails is empty")
        }
    }

    private fun applyUpgrades() {
    }


}
