package app.billing

import android.app.Activity
import app.api2.ApiClient
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Asks the server whether coin purchases are available for this app and, if so,
 * opens the Google Play purchase flow for [details]. Any failure is reported
 * through the status message.
 */
internal suspend fun PurchaseManager.purchaseFlow(activity: Activity, details: ProductDetails) {
    try {
        val dd = ApiClient.json.decodeFromString(
            JsonObject.serializer(),
            ApiClient.sendRequest("GET", "/wallet/purchase-config?platform=android", null),
        )
        // A missing "available" field gives null content, and null never equals "true", so the
        // flow stops below.
        val available = dd["available"]?.jsonPrimitive?.content.equals("true", ignoreCase = true)
        // The package name is only looked at when purchases are available.
        if (!available || dd["packageName"]?.jsonPrimitive?.content != activity.packageName) {
            // error() throws IllegalStateException carrying this text, which the catch below shows
            // as the status message.
            error("Coin purchases are temporarily unavailable. Please try again later.")
        }

        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(details)
        // The offer token is set only when the product has a one-time purchase offer.
        details.oneTimePurchaseOfferDetails?.offerToken?.let { productParams.setOfferToken(it) }
        val paramsList = BillingFlowParams.newBuilder()
        // Attaches the account id to the purchase.
        paramsList.setObfuscatedAccountId(obfuscatedAccountId)
        paramsList.setProductDetailsParamsList(listOf(productParams.build()))
        val billingFlowParams = paramsList.build()
        val billingResult = billingClient.launchBillingFlow(activity, billingFlowParams)
        // A failed launch does not throw, so only this message reports it.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            _statusMessage.value = "Couldn't open Google Play payment. Please try again."
        }
    } catch (ex: Exception) {
        // Used when the exception carries no message.
        _statusMessage.value = ex.message ?: "Coin purchases are temporarily unavailable."
    }
}
