package app.billing

import android.util.Log
import app.api2.ApiClient
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.Purchase
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Reports a completed purchase to the server. Once the coins have been credited the
 * purchase is acknowledged with Google Play; if crediting fails the purchase is left
 * to be processed again.
 */
internal suspend fun PurchaseManager.onPurchaseRegistered(productId: String, purchase: Purchase) {
    try {
        // post `{"productId":<ID>,"platform":"android","storeTransactionId":<token>}`
        // to `/wallet/credit-purchase`.
        ApiClient.post(
            "/wallet/credit-purchase",
            JsonObject(
                mapOf(
                    "productId" to JsonPrimitive(productId),
                    "platform" to JsonPrimitive("android"),
                    "storeTransactionId" to JsonPrimitive(purchase.purchaseToken),
                )
            ).toString(),
        )
    } catch (e: Throwable) {
        // Forget the token so the purchase is picked up again later.
        processedPurchaseTokens.remove(purchase.purchaseToken)
        Log.w("CoinBilling", "Purchase verification will retry")
        _statusMessage.value = "Purchase made but crediting failed \u2014 it will retry."
        // Returning here means a purchase is never acknowledged unless the server has credited it.
        return
    }
    // success path
    val acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
    // Acknowledging happens only after crediting succeeded, so the server has recorded the token
    // first.
    acknowledgeParams.setPurchaseToken(purchase.purchaseToken)
    // The acknowledge result is not inspected.
    val ackListener = AcknowledgePurchaseResponseListener { }
    billingClient.acknowledgePurchase(acknowledgeParams.build(), ackListener)
    // A product missing from the catalog still gets a message, but with no amount: " coins added".
    _statusMessage.value = "${ProductCatalog.find(productId)?.coins ?: ""} coins added \u2705"
    // Counts each successfully credited purchase.
    _pendingCount.value++
}
