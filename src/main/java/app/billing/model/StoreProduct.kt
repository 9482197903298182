package app.billing.model

/** A Play product shown with a "Buy" button. */
typealias StoreProduct = com.android.billingclient.api.ProductDetails
