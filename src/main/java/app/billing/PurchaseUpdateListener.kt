/*
 * Passes each purchase from a billing update to the manager's processPurchase, but only when the
 * response code is OK; any other update is dropped without action.
 */
package app.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

class PurchaseUpdateListener(val manager: PurchaseManager) {
    fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>) {
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            for (purchase in purchases) {
                manager.processPurchase(purchase)
            }
        }
    }
}
