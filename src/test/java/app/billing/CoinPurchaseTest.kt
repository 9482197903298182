/*
 * Tests the coin wallet and purchase handling against the test backend, with purchases fed
 * straight into PurchaseManager as Google Play would report them. Each purchase carries the
 * lowercase hex SHA-256 of a user id as its account id. The manager is expected to credit only
 * paid purchases for the signed-in user, show a status message for each outcome, and refuse or
 * ignore tokens that were already used. Screen tests wait for text in the Compose tree. Manager
 * tests poll its message flow while draining the main looper. Server purchase switches and the
 * manager's billing client are changed for single tests and put back or replaced locally.
 */
package app.billing

import android.app.Activity
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import app.api.ApiClient
import app.core.model.User
import com.android.billingclient.api.*
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import services.AppServices
import testing.TestBackend
import java.security.MessageDigest
import java.util.UUID
import app.api2.ApiClient as Api2

/** Another account buys [coins] coins and sends [gift] to [recipient], who is then signed in again. */
internal fun earnFromGift(recipient: User, gift: String, coins: Int) = runBlocking {
    // Keeps the recipient's tokens so they can be stored again after another account has signed in
    // and sent the gift.
    val repo = AppServices.appleAuthRepository()
    val token = repo.accessToken!!
    val refresh = repo.refreshToken
    // Signing in as a fresh account replaces the current session, so the credit and the gift come
    // from that account.
    TestBackend.signIn()
    // A random transaction id makes the credit a new purchase every time.
    Api2.post("/wallet/credit-purchase", """{"productId":"coins_$coins","platform":"android","storeTransactionId":"${UUID.randomUUID()}"}""")
    ApiClient.sendGift(gift, 1, recipient.id, sandbox = false)
    // Stores the recipient's tokens and id again, so the caller is signed back in as the
    // recipient.
    repo.saveState(token, refresh, null, null, recipient.id, null)
}

@RunWith(RobolectricTestRunner::class)
class CoinPurchaseTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()

    private val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()

    /**
     * Each hash byte becomes two lowercase hex digits, giving a 64-character string for any id.
     */
    private fun digest(id: String) =
        MessageDigest.getInstance("SHA-256").digest(id.toByteArray()).joinToString("") { "%02x".format(it) }

    /** A purchase as Google Play reports it (purchaseState 0 paid, 4 pending). */
    private fun purchase(user: User, token: String = UUID.randomUUID().toString(), account: String = digest(user.id), state: Int = 0) =
        Purchase("""{"orderId":"GPA.$token","packageName":"com.belrotor.app","productId":"coins_500","purchaseTime":1,
            "purchaseState":$state,"purchaseToken":"$token","obfuscatedAccountId":"$account","acknowledged":false}""", "sig")

    private fun coins() = runBlocking { ApiClient.fetchWallet().coinBalance }

    /**
     * With substring false only a node whose whole text matches counts, so "500" matches the
     * balance alone and not "500 coins added".
     */
    private fun waitFor(text: String, substring: Boolean = true) = rule.waitUntil(30_000) {
        rule.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * Status updates land on the main looper, so it is drained on each poll.
     */
    private fun waitForMessage(manager: PurchaseManager, text: String) = rule.waitUntil(30_000) {
        shadowOf(Looper.getMainLooper()).idle()
        manager.message.value == text
    }

    @Test fun buyCoins() {
        val me = TestBackend.signIn()
        val manager = PurchaseManager(rule.activity, me.id)
        rule.setContent { WalletScreen(manager, onBack = {}) }
        // Billing isn't available under Robolectric, so this message shows first. Waiting for it
        // also means the screen is up before the purchase is fed in.
        waitFor("Google Play billing isn't available")
        // Calls the purchase listener directly, as the billing library would after a payment.
        manager.onPurchasesUpdated(ok, mutableListOf(purchase(me)))
        waitFor("500 coins added")
        waitFor("500", substring = false)
        assertEquals(500, coins())
    }

    @Test fun walletShowsBalanceTestCoinsAndGiftsReceived() {
        val me = TestBackend.signIn()
        earnFromGift(me, "crown", 100)
        rule.setContent { WalletScreen(PurchaseManager(rule.activity, me.id), onBack = {}) }
        waitFor("500 test coins · not withdrawable")
        waitFor("50 beans earned from gifts")
    }

    @Test fun purchaseOpensOnlyWhenTheServerAllowsThisApp() {
        val me = TestBackend.signIn()
        val manager = PurchaseManager(rule.activity, me.id)
        // ProductDetails has only a non-public constructor taking JSON, so it is built through
        // reflection.
        val details = ProductDetails::class.java.getDeclaredConstructor(String::class.java).apply { isAccessible = true }
            .newInstance("""{"productId":"coins_100","type":"inapp","title":"100 coins","name":"100 coins","description":"",
                "oneTimePurchaseOfferDetails":{"priceAmountMicros":990000,"priceCurrencyCode":"USD","formattedPrice":"$0.99","offerIdToken":"t"}}""")
        val server = TestBackend.server
        fun flow(available: Boolean, pkg: String): String? {
            server.purchasesAvailable = available; server.purchasePackage = pkg
            // Clears the last status so an earlier result can't be read as this run's.
            manager._statusMessage.value = null
            runBlocking { manager.purchaseFlow(rule.activity as Activity, details) }
            return manager.message.value
        }
        try {
            val closed = "Coin purchases are temporarily unavailable. Please try again later."
            assertEquals(closed, flow(false, "com.belrotor.app"))
            // The purchase stays closed both when the server turns purchases off and when it
            // allows only a different package.
            assertEquals(closed, flow(true, "com.other.app"))
            // Allowed: the flow reaches Google Play, which isn't there under Robolectric.
            assertEquals("Couldn't open Google Play payment. Please try again.", flow(true, "com.belrotor.app"))
        } finally {
            // The test server is shared, so its purchase switches are put back for later tests.
            server.purchasesAvailable = true; server.purchasePackage = "com.belrotor.app"
        }
    }

    @Test fun onlyPaidPurchasesOfThisAccountAreCredited() {
        val me = TestBackend.signIn()
        val manager = PurchaseManager(rule.activity, me.id)
        // The account digest belongs to someone else, so nothing is credited and the user is told
        // to sign into the right account.
        manager.onPurchasesUpdated(ok, mutableListOf(purchase(me, account = digest("someone else"))))
        waitForMessage(manager, "Sign in to the ORBIT account used for this purchase to receive its coins.")
        manager.onPurchasesUpdated(ok, mutableListOf(purchase(me, state = 4)))
        waitForMessage(manager, "Payment pending. Coins arrive after Google Play confirms payment.")
        rule.waitForIdle()
        // Neither the foreign purchase nor the pending one changed the balance.
        assertEquals(0, coins())
    }

    /**
     * Under Robolectric the real BillingClient is disconnected and its acknowledge answers nothing
     * observable, so a test double that records acknowledgements takes its place after start.
     */
    @Test fun creditFailureLeavesThePurchaseUnacknowledgedAndDuplicatesAreIgnored() {
        val taken = UUID.randomUUID().toString()
        TestBackend.signIn()
        // A first account credits the token. The second signIn then makes a new account, whose
        // purchase with the same token the server refuses.
        runBlocking { Api2.post("/wallet/credit-purchase", """{"productId":"coins_500","platform":"android","storeTransactionId":"$taken"}""") }
        val me = TestBackend.signIn()
        val manager = PurchaseManager(rule.activity, me.id)
        val acknowledged = mutableListOf<String>()
        // Swaps the manager's private billing client for the recorder.
        PurchaseManager::class.java.getDeclaredField("billingClient").apply { isAccessible = true }
            .set(manager, AckRecorder(acknowledged))
        // The token was credited to another account: the server refuses, so nothing is acknowledged.
        manager.onPurchasesUpdated(ok, mutableListOf(purchase(me, token = taken)))
        waitForMessage(manager, "Purchase made but crediting failed \u2014 it will retry.")
        // A refused token isn't marked as processed, so a later update can retry it.
        assertFalse(taken in manager.processedPurchaseTokens)
        val paid = purchase(me)
        manager.onPurchasesUpdated(ok, mutableListOf(paid))
        waitForMessage(manager, "500 coins added \u2705")
        // The same paid purchase again is ignored: only one acknowledgement is recorded and the
        // balance stays at 500.
        manager.onPurchasesUpdated(ok, mutableListOf(paid))
        rule.waitForIdle()
        assertEquals(listOf(paid.purchaseToken), acknowledged)
        assertEquals(500, coins())
    }

    /**
     * Answers only what crediting needs. The client always reports ready and connected and records
     * acknowledged tokens, and any other call throws, so an unexpected use fails the test.
     */
    private class AckRecorder(val tokens: MutableList<String>) : BillingClient() {
        override fun acknowledgePurchase(p: AcknowledgePurchaseParams, l: AcknowledgePurchaseResponseListener) {
            tokens += p.purchaseToken
        }
        override fun getConnectionState() = ConnectionState.CONNECTED
        override fun isFeatureSupported(f: String) = error("unused")
        override fun launchBillingFlow(a: Activity, p: BillingFlowParams) = error("unused")
        override fun showAlternativeBillingOnlyInformationDialog(a: Activity, l: AlternativeBillingOnlyInformationDialogListener) = error("unused")
        override fun showExternalOfferInformationDialog(a: Activity, l: ExternalOfferInformationDialogListener) = error("unused")
        override fun showInAppMessages(a: Activity, p: InAppMessageParams, l: InAppMessageResponseListener) = error("unused")
        override fun consumeAsync(p: ConsumeParams, l: ConsumeResponseListener) = error("unused")
        override fun createAlternativeBillingOnlyReportingDetailsAsync(l: AlternativeBillingOnlyReportingDetailsListener) = error("unused")
        override fun createExternalOfferReportingDetailsAsync(l: ExternalOfferReportingDetailsListener) = error("unused")
        override fun endConnection() = Unit
        override fun getBillingConfigAsync(p: GetBillingConfigParams, l: BillingConfigResponseListener) = error("unused")
        override fun isAlternativeBillingOnlyAvailableAsync(l: AlternativeBillingOnlyAvailabilityListener) = error("unused")
        override fun isExternalOfferAvailableAsync(l: ExternalOfferAvailabilityListener) = error("unused")
        override fun queryProductDetailsAsync(p: QueryProductDetailsParams, l: ProductDetailsResponseListener) = error("unused")
        override fun queryPurchasesAsync(p: QueryPurchasesParams, l: PurchasesResponseListener) = error("unused")
        override fun startConnection(l: BillingClientStateListener) = error("unused")
        override fun isReady() = true
    }
}
