/*
 * Receives subscription product details from the billing helper once they have loaded.
 */
package app.lanveto.privatdiary.billing

import com.android.billingclient.api.SkuDetails

interface PriceInfo {
    fun ThePurchaseInfo(sku:String?,price:String?)
    fun theSKUList(skulist:List<SkuDetails?>?)

}
