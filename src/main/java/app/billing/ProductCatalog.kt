/*
 * Defines the fixed coin packs and finds one by its Play product id.
 */
package app.billing

import com.android.billingclient.api.ProductDetails

/** A Play product as the store lists it. */
typealias CatalogProduct = ProductDetails

/** A coin pack of the catalog: the Play product id and the coins it credits. */
data class CoinBalance(val productId: String, val coins: Int)

/** The coin packs sold in the app; the server credits the same amounts. */
object ProductCatalog {
    /**
     * Each amount gets the id coins_<amount>; for example, 500 becomes CoinBalance("coins_500",
     * 500).
     */
    val packs = listOf(100, 500, 1200, 2500, 6500).map { CoinBalance("coins_$it", it) }

    /**
     * Returns null for any other id.
     */
    fun find(productId: String): CoinBalance? = packs.find { it.productId == productId }
}
