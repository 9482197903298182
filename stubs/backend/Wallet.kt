// Stand-in for the app's backend: coin wallet, gifts, store purchases and payouts (with a ledger of wallet changes).
package backend

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/** Gift prices in coins, as app/stream/GiftCatalog.java lists them. */
val GIFT_PRICES = mapOf(
    "rose" to 5, "fire" to 10, "heartbeat" to 15, "applause" to 25, "crown" to 50, "developer" to 75, "hacker" to 100,
    "strong_man" to 125, "beauty_princess" to 150, "masculine_trybe" to 175, "diamond" to 200, "bike" to 250,
    "bikers" to 350, "party_bus" to 450, "rocket" to 500, "honda_trybe" to 600, "bmw_trybe" to 750, "benz_trybe" to 900,
    "galaxy" to 1000, "racing_cars" to 1200, "ferrari_trybe" to 1500, "royal_lion" to 1800, "private_jet" to 2000,
    "trybe_kingdom" to 2500,
)

/** Coin packs sold in the store (Play product id → coins). */
val COIN_PRODUCTS = mapOf("coins_100" to 100, "coins_500" to 500, "coins_1200" to 1200, "coins_2500" to 2500, "coins_6500" to 6500)

const val CENTS_PER_COIN = 1.0
const val MIN_PAYOUT_MINOR = 500

class Tx(val id: String, val userId: String, val type: String, val coins: Int, val description: String) { val createdAt = now() }

class PayoutRec(val id: String, val userId: String, val requestId: String, val coinAmount: Int, val details: Map<String, String>) {
    val amountMinor = (coinAmount * CENTS_PER_COIN).toInt()
    val status = "pending"
    val createdAt = now()
}

fun Store.walletJson(u: User) = obj("coinBalance" to u.coins, "earningsBalance" to u.earnings,
    "sandboxCoinBalance" to u.sandboxCoins, "lastUpdatedAt" to iso(u.walletUpdatedAt))

fun payoutJson(p: PayoutRec) = obj("id" to p.id, "coinAmount" to p.coinAmount, "amountMinor" to p.amountMinor, "currency" to "USD",
    "status" to p.status, "createdAt" to iso(p.createdAt))

internal fun BackendServer.walletRoutes() {
    get("/wallet") { db.walletJson(me) }
    post("/wallet/send-gift") {
        val gift = str("giftId")
        val price = GIFT_PRICES[gift] ?: fail(400, "Unknown gift: $gift")
        val quantity = int("quantity", 1)
        if (quantity < 1) fail(400, "quantity must be at least 1")
        val to = opt("recipientUserId")?.let { db.user(it) }
            ?: opt("streamId")?.let { db.user(db.stream(it).userId) } ?: fail(400, "recipientUserId or streamId is required")
        if (to === me) fail(400, "You can't send a gift to yourself")
        val sandbox = bool("sandbox")
        db.spend(me, price * quantity, "Gift $quantity × $gift to ${to.username}", sandbox)
        // Test coins have no cash value: only real coins become the recipient's earnings.
        if (!sandbox) db.earn(to, price * quantity, "Gift $quantity × $gift from ${me.username}")
        db.walletJson(me)
    }
    get("/wallet/purchase-config") { obj("available" to purchasesAvailable, "packageName" to purchasePackage) }
    post("/wallet/credit-purchase") {
        val product = str("productId")
        val coins = COIN_PRODUCTS[product] ?: fail(400, "Unknown product: $product")
        val token = str("storeTransactionId")
        when (db.purchases[token]) {
            null -> {
                db.purchases[token] = me.id
                me.coins += coins
                db.tx(me, "purchase", coins, "Bought $coins coins")
            }
            me.id -> Unit // already credited: answered again so the app can acknowledge
            else -> fail(409, "This purchase was credited to another account")
        }
        db.walletJson(me)
    }

    get("/payouts/account") {
        val submitted = db.payouts.any { it.userId == me.id }
        obj("connected" to true, "payoutsEnabled" to true, "detailsSubmitted" to submitted,
            "requirementsDue" to if (submitted) emptyList() else listOf("bank_details"), "earningsBalance" to me.earnings,
            "availableMinor" to (me.earnings * CENTS_PER_COIN).toInt(), "currency" to "USD", "minimumMinor" to MIN_PAYOUT_MINOR,
            "centsPerCoin" to CENTS_PER_COIN)
    }
    post("/payouts") {
        val requestId = str("requestId")
        // The same requestId answers the payout it already made.
        db.payouts.find { it.userId == me.id && it.requestId == requestId }?.let {
            return@post obj("payout" to payoutJson(it), "earningsBalance" to me.earnings)
        }
        val coins = int("coinAmount")
        if (coins <= 0) fail(400, "coinAmount must be positive")
        if (coins > me.earnings) fail(400, "Not enough earnings: your balance is ${me.earnings}")
        if (coins * CENTS_PER_COIN < MIN_PAYOUT_MINOR) fail(400, "The minimum payout is ${(MIN_PAYOUT_MINOR / CENTS_PER_COIN).toInt()} coins")
        val details = (body["paymentDetails"] as? JsonObject)?.mapValues { (it.value as? JsonPrimitive)?.content.orEmpty() }.orEmpty()
        for (k in listOf("bankName", "accountName", "accountNumber")) if (details[k].isNullOrBlank()) fail(400, "paymentDetails.$k is required")
        val p = PayoutRec(newId(), me.id, requestId, coins, details)
        db.payouts += p
        me.earnings -= coins
        db.tx(me, "payout", -coins, "Withdrawal requested")
        obj("payout" to payoutJson(p), "earningsBalance" to me.earnings)
    }
    get("/payouts") { obj("payouts" to db.payouts.filter { it.userId == me.id }.reversed().map(::payoutJson)) }
}
