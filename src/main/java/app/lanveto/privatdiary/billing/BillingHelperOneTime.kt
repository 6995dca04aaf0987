/*
 * Handles a single in-app product through the Play Billing client: it connects on construction,
 * loads the product's details, checks existing purchases, launches the purchase flow and records
 * ownership in Prefs. Purchases arrive either from the purchase flow through onPurchasesUpdated or
 * from queries through queryPurchases. Both paths acknowledge a non-consumable product and mark it
 * owned, or consume a consumable one. The helper is its own listener for purchase updates,
 * acknowledgements and consumption, so results come back on its callbacks. purchaseProduct works
 * only after the details query has filled mSkuDetailsList, and endConnection releases the client.
 */
package app.lanveto.privatdiary.billing

import android.app.Activity
import android.content.Context
import android.util.Log
import android.widget.Toast

import app.lanveto.privatdiary.R
import app.lanveto.privatdiary.preferences.Prefs

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.SkuType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams

import es.dmoral.toasty.Toasty

/**
 * mContext must be non-null: prefs, res and the client all dereference it at construction, so a
 * null context throws at once.
 */
class BillingHelperOneTime(private val mContext: Context?, activity: Activity, sku: String, consumable: Boolean, priceIno: PriceInfo):
    PurchasesUpdatedListener, AcknowledgePurchaseResponseListener, ConsumeResponseListener{

    private var mBillingClient: BillingClient? = null

    /**
     * Holds only the product id given as sku; initBilling appends it, so each extra initBilling
     * call adds a duplicate.
     */
    private val mSkuList: MutableList<String> = ArrayList()

    /**
     * Filled by the details query once the connection is set up; until then it stays empty, and
     * purchaseProduct does nothing.
     */
    private var mSkuDetailsList: List<SkuDetails> = ArrayList()

    private var context: Context? = mContext
    private var theactivity = activity
    private val prefs = Prefs(context!!)
    private var skuname = sku
    private var isconsumable = consumable
    private var res = context!!.resources

    private var mLastPurchaseClickTime: Long = 0
    private var getthePriceInfo = priceIno

    init {
        initBilling()
    }

    /**
     * Called from init; the connection is asynchronous, so details and purchases are queried only
     * later, from onBillingSetupFinished.
     */
    fun initBilling() {
        mSkuList.add(skuname)
        setupBillingClient()
        applyUpgrades()
    }

    private fun setupBillingClient() {
        mBillingClient = BillingClient.newBuilder(context!!).enablePendingPurchases().setListener(this).build()

        mBillingClient?.startConnection(object : BillingClientStateListener {
            // Both queries run only on an OK setup; on any other code or a disconnect nothing is
            // queried and mSkuDetailsList keeps its previous contents.
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                val responseCode = billingResult.responseCode
                if (responseCode == BillingResponseCode.OK) {
                    getAvailableProducts()
                    queryPurchaseList()
                }
            }

            override fun onBillingServiceDisconnected() {
                Log.e("PrivateDiary", "onBillingServiceDisconnected")
            }
        })
    }


    fun queryPurchaseList() {
        mBillingClient?.queryPurchasesAsync(
            SkuType.INAPP,
        ) { bresult, list ->
            checkPurchase(bresult, list)
        }
    }

    /**
     * For a non-consumable product the flag is first cleared, then set again only if an
     * acknowledged purchase lists skuname. An empty list or only unacknowledged purchases leave it
     * false. Consumable products never touch the flag here.
     */
    fun checkPurchase(bresult: BillingResult, list: List<Purchase>){
        var getpurchaselist = list

        if (!isconsumable) {
            prefs.setOneTimePurchase(false)
        }
        if (getpurchaselist.isNotEmpty()) {
            for (purchase in getpurchaselist) {
                if (purchase.isAcknowledged) {
                    for(sku in purchase.skus) {
                        Log.e("PrivateDiary",sku)
                        if (sku.equals(skuname)) {
                            Log.e("PrivateDiary", " Product one time purchase is found and purchased")
                            if (!isconsumable) {
                                prefs.setOneTimePurchase(true)
                            }
                        }
                    }
                }
            }
            if (!isconsumable) {
                prefs.getOneTimePurchase()
            }
        }
    }

    /**
     * Walks purchases in the PURCHASED state that list skuname. A non-consumable one that is still
     * unacknowledged is acknowledged and marked owned at once, without waiting for
     * onAcknowledgePurchaseResponse. A consumable one is consumed. Purchases in other states are
     * skipped.
     */
    @Suppress("DEPRECATION")
    fun acknowledgeUnacknowledgedPurchases() {
        mBillingClient?.queryPurchasesAsync(
            SkuType.INAPP,
            object : PurchasesResponseListener {
                override fun onQueryPurchasesResponse(
                    bresult: BillingResult,
                    list: List<Purchase>,
                ) {
                    var getpurchaselist = list
                    if (getpurchaselist.isNotEmpty()) {
                        for (purchase in getpurchaselist) {
                            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                                for(sku in purchase.skus){
                                    Log.e("PrivateDiary",sku)
                                    if(sku.equals(skuname)) {
                                        if (!isconsumable) {
                                            Log.e("PrivateDiary", " Product onetimepurchase is purchased")
                                            if (!purchase.isAcknowledged) {
                                                Log.e("PrivateDiary", " Product purchaseonetime is purchased but not acknowledged")
                                                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                                                    .setPurchaseToken(purchase.purchaseToken)
                                                    .build()
                                                mBillingClient!!.acknowledgePurchase(
                                                    acknowledgePurchaseParams,
                                                    this@BillingHelperOneTime,
                                                )
                                                applyPurchase(purchase)
                                            }
                                        } else {
                                            consumePurchase(purchase)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            },
        )
    }

    /**
     * Stores the whole details list for purchaseProduct, but passes a price to the PriceInfo
     * callback only for the id in R.string.product_id_purchase, which is compared with each
     * returned sku rather than with skuname. Exceptions thrown by that callback are printed and do
     * not stop the loop. Non-OK results change nothing.
     */
    private fun getAvailableProducts() {
        if (mBillingClient!!.isReady) {
            val params = SkuDetailsParams.newBuilder()
                .setSkusList(mSkuList)
                .setType(SkuType.INAPP)
                .build()
            mBillingClient!!.querySkuDetailsAsync(
                params,
            ) { billingResult, skuDetailsList ->
                when (billingResult.responseCode) {
                    BillingResponseCode.OK -> {
                        mSkuDetailsList = skuDetailsList!!
                        for (details in skuDetailsList) {

                            val sku = details.sku
                            val price = details.price

                            if(res.getString(R.string.product_id_purchase).equals(sku)){
                                Log.e("PrivateDiary", " The price is " +price)

                                try {
                                    getthePriceInfo.ThePurchaseInfo(sku,price)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                        }
                    }
                    else -> {
                        //do nothing
                    }
                }
            }
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        Log.e("PrivateDiary", "on purchase updated called")
        // Any non-OK code, including a user cancel, or a null list shows the failure toast; on OK
        // each purchase goes through handlePurchase.
        if (billingResult.responseCode == BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                handlePurchase(purchase)
            }
        } else {
            Toasty.error(context!!,res.getString(R.string.inapp_purchase_problem),Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Does not check the sku itself. A consumable purchase of any sku is consumed, and a
     * non-consumable one is marked owned by applyPurchase even when already acknowledged.
     */
    private fun handlePurchase(purchase: Purchase) {
        Log.e("PrivateDiary", " Handle purchase called")

        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            if (!isconsumable) {
                if (!purchase.isAcknowledged) {
                    val params = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()
                    mBillingClient!!.acknowledgePurchase(params, this)
                }
                applyPurchase(purchase)
            } else {
                consumePurchase(purchase)
            }
        }
    }

    /**
     * Only an OK acknowledgement shows the message; failures are silent, and the owned flag set
     * earlier by applyPurchase stays.
     */
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingResponseCode.OK) {
            Toasty.error(context!!,res.getString(R.string.inapp_purchase_success),Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Sets the flag only if the purchase lists skuname; it never clears it.
     */
    private fun applyPurchase(purchase: Purchase) {
        for(sku in purchase.skus){
            Log.e("PrivateDiary",sku)
            if(sku.equals(skuname)){
                prefs.setOneTimePurchase(true)
            }
        }

        prefs.getOneTimePurchase()
    }

    fun consumePurchase(purchase: Purchase) {
        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        mBillingClient?.consumeAsync(consumeParams, this)
    }

    override fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String) {
        val responseCode = billingResult.responseCode
        if (responseCode == BillingResponseCode.OK) {
            Log.e("PrivateDiary"," Purchase sucessfully consumed ")
        }
    }

    /**
     * Runs the acknowledge or consume pass over current purchases; the owned flag is reset only by
     * queryPurchaseList.
     */
    fun queryPurchases() {
        acknowledgeUnacknowledgedPurchases()
    }

    fun endConnection() {
        mBillingClient?.endConnection()
    }

    /**
     * Launches the flow for the first detail whose sku equals the argument. An unknown sku or an
     * empty list launches nothing and reports nothing to the caller. The outcome comes later
     * through onPurchasesUpdated.
     */
    fun purchaseProduct(sku: String) {
        if (mSkuDetailsList.isNotEmpty()) {
            for (skuDetails in mSkuDetailsList) {
                Log.e("PrivateDiary"," SKUDetailsList size is " + mSkuDetailsList.size)
                if (sku == skuDetails.sku) {
                    Log.e("PrivateDiary"," SKU found")
                    val flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
                    mBillingClient!!.launchBillingFlow(theactivity, flowParams)
                    break
                }
            }
        } else {
            Log.e("PrivateDiary", " Purchasebutton skudetails is empty")
        }
    }

    private fun applyUpgrades() {
    }

}
