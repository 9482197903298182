/*
 * Connects to Google Play Billing, publishes connection state, the coin-pack catalog and a user
 * message as StateFlows, and turns completed purchases into registrations. The init block starts
 * the connection, and a successful setup triggers loadProducts and restorePurchases. Purchases
 * from the purchase listener and from restorePurchases both go through processPurchase. It filters
 * by state, account digest, catalog membership and token before launching onPurchaseRegistered on
 * the main-thread scope.
 */
package app.billing

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.security.MessageDigest

class PurchaseManager(
    context: Context,
    accountId: String,
) : PurchasesUpdatedListener {

    private val accountDigest = MessageDigest.getInstance("SHA-256")
        .digest(accountId.toByteArray(Charsets.UTF_8))
        .joinToString("") { "%02x".format(it) }
    internal val obfuscatedAccountId: String get() = accountDigest
    /**
     * Runs on the main dispatcher; the SupervisorJob keeps one failed launch from cancelling the
     * others.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val _connected = MutableStateFlow(false)
    private val _products = MutableStateFlow<List<CatalogProduct>>(emptyList())
    private val _message = MutableStateFlow<String?>(null)
    /**
     * Tokens already handed to onPurchaseRegistered by this instance, so a purchase seen by both
     * restorePurchases and onPurchasesUpdated registers once.
     */
    private val processedTokens = mutableSetOf<String>()
    internal val _statusMessage: MutableStateFlow<String?> get() = _message
    internal val processedPurchaseTokens: MutableSet<String> get() = processedTokens

    internal val _pendingCount = MutableStateFlow(0)
    val pendingCount: StateFlow<Int> = _pendingCount.asStateFlow()

    val connected: StateFlow<Boolean> = _connected.asStateFlow()
    val products: StateFlow<List<CatalogProduct>> = _products.asStateFlow()
    val message: StateFlow<String?> = _message.asStateFlow()

    /**
     * Pending one-time purchases are enabled, so PENDING states reach processPurchase and produce
     * the pending message.
     */
    internal val billingClient: BillingClient = BillingClient
        .newBuilder(context.applicationContext)
        .setListener(this)
        .enableAutoServiceReconnection()
        .enablePendingPurchases(
            PendingPurchasesParams.newBuilder().enableOneTimeProducts().build(),
        )
        .build()

    init {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                // Only an OK setup counts as connected, and only then are the catalog and owned
                // purchases queried.
                _connected.value = result.responseCode == BillingClient.BillingResponseCode.OK
                if (_connected.value) {
                    loadProducts()
                    restorePurchases()
                }
            }

            override fun onBillingServiceDisconnected() {
                _connected.value = false
            }
        })
    }

    fun processPurchase(purchase: Purchase) {
        val isPurchased = purchase.purchaseState == Purchase.PurchaseState.PURCHASED
        val isPending = purchase.purchaseState == Purchase.PurchaseState.PENDING
        if (isPending) {
            _message.value = "Payment pending. Coins arrive after Google Play confirms payment."
            return
        }
        if (!isPurchased) return
        // A purchase without account identifiers also fails here, since the null from the safe
        // call never equals the digest.
        if (purchase.accountIdentifiers?.obfuscatedAccountId != accountDigest) {
            _message.value = "Sign in to the ORBIT account used for this purchase to receive its coins."
            return
        }
        val productId = purchase.products.firstOrNull() ?: return
        ProductCatalog.find(productId) ?: return
        val token = purchase.purchaseToken
        // The token is recorded before the launch, so a repeat delivery is skipped even while the
        // first registration is still running.
        if (!processedTokens.add(token)) return
        scope.launch {
            onPurchaseRegistered(productId, purchase)
        }
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        val responseCode = result.responseCode
        when {
            responseCode == BillingClient.BillingResponseCode.OK && purchases != null -> {
                for (purchase in purchases) {
                    processPurchase(purchase)
                }
            }
            // Cancellation stays silent; any other code, including OK with a null list, sets the
            // failure message.
            responseCode != BillingClient.BillingResponseCode.USER_CANCELED -> {
                _message.value = "Purchase didn't complete."
            }
        }
    }

    fun restorePurchases() {
        // The response code is not checked; purchases whose tokens are already in processedTokens
        // are dropped by processPurchase.
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build(),
        ) { _, purchases ->
            purchases.forEach(::processPurchase)
        }
    }

    /** Asks Google Play for the catalog's coin packs, fewest coins first. */
    private fun loadProducts() {
        val products = ProductCatalog.packs.map {
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(it.productId)
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
        }
        // The response code is ignored, and the sorted result replaces the whole products list.
        billingClient.queryProductDetailsAsync(
            QueryProductDetailsParams.newBuilder().setProductList(products).build(),
        ) { _, result ->
            _products.value = result.productDetailsList.sortedWith(ProductComparator(0))
        }
    }
}
