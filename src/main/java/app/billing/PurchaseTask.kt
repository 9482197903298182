/*
 * Wraps one coin-pack purchase as a suspend function that launch can run directly.
 */
package app.billing

import android.app.Activity
import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The "Buy" action of a coin pack: runs the purchase flow for [product]. */
class PurchaseTask(
    private val activity: Activity,
    private val product: ProductDetails,
    private val manager: PurchaseManager,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The purchase flow runs in whichever coroutine launched this task, and any exception it
     * throws propagates there.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        manager.purchaseFlow(activity, product)
    }
}
