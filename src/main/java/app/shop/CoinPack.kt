package app.shop

/** A coin pack's Play product. */
typealias CoinPack = com.android.billingclient.api.ProductDetails
