/*
 * Draws the wallet page inside WalletSurface's themed frame. It loads the balance with
 * runWalletFetch, shows coins, earnings and the coin packs Play offers, and starts purchases on
 * the purchase manager's own scope. The manager's pending count drives loading: each change
 * fetches the wallet again and resets the test-coin count from it. Choosing withdraw replaces the
 * whole page until the withdraw screen's back clears the flag.
 */
package app.billing

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.auth2.CoinBalanceContent
import app.auth2.ScreenContentLambda
import app.core.model.WalletBalance
import app.settings.WithdrawScreen
import app.stream.runWalletFetch
import app.theme.AccentColor
import app.theme.OnAccent
import app.theme.TextSecondary
import kotlinx.coroutines.launch

/** A full-screen page of the wallet, with a back button and a title. */
@Composable
internal fun WalletSurface(title: String, onBack: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    // Registered here so the system back gesture acts like the arrow button.
    BackHandler(onBack = onBack)
    // The dark scheme maps primary to the accent colour, so buttons inside the page take that
    // colour.
    MaterialTheme(darkColorScheme(primary = AccentColor, onPrimary = OnAccent)) {
        Surface(Modifier.fillMaxSize()) {
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back") }
                    Text(title, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                }
                content()
            }
        }
    }
}

/**
 * The wallet: coin balance, gifts received, the coin packs Google Play sells and the way to withdraw.
 * [purchaseManager] buys for the signed-in account (the shell keeps one per user, so a purchase that
 * completes after the wallet closes is still credited); a credited purchase reloads the balance.
 */
@Composable
fun WalletScreen(purchaseManager: PurchaseManager, onBack: () -> Unit) {
    var withdrawing by remember { mutableStateOf(false) }
    // Returning early renders only the withdraw screen, so none of the wallet states or loads
    // below run while it shows.
    if (withdrawing) return WithdrawScreen(onBack = { withdrawing = false })
    val context = LocalContext.current
    val wallet = remember { mutableStateOf<WalletBalance?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    val loading = remember { mutableStateOf(true) }
    val testCoins = remember { mutableIntStateOf(0) }
    // derivedStateOf makes readers of balance recompose only when coinBalance changes, not on
    // every new wallet object.
    val balance = remember { derivedStateOf { wallet.value?.coinBalance } }
    val credited by purchaseManager.pendingCount.collectAsState()
    // Keyed on credited, so it runs once on entry and again whenever the manager's pending count
    // changes.
    LaunchedEffect(credited) {
        runWalletFetch(wallet, error, loading)
        // Read after the fetch call returns; a null wallet or a null sandbox balance sets 0.
        testCoins.intValue = wallet.value?.sandboxCoinBalance ?: 0
    }
    // collectAsState turns the manager's flows into state, so the page redraws as billing connects
    // and products arrive.
    val connected by purchaseManager.connected.collectAsState()
    val products by purchaseManager.products.collectAsState()
    WalletSurface("Wallet", onBack) {
        // Only this inner column scrolls, so the title row from WalletSurface stays in place.
        Column(Modifier.verticalScroll(rememberScrollState()), horizontalAlignment = Alignment.CenterHorizontally) {
            CoinBalanceContent(balance, testCoins, purchaseManager.message.collectAsState())
            error.value?.let { Text(it, color = AccentColor) }
            // Earnings show as 0 until the wallet has loaded.
            ScreenContentLambda(2, wallet.value?.earningsBalance ?: 0)(null)
            OutlinedButton(onClick = { withdrawing = true }) { Text("Withdraw earnings") }
            Text("Buy coins", fontWeight = FontWeight.Bold, modifier = Modifier.padding(top = 16.dp))
            // The notice is added while billing is disconnected, and the loop below still draws
            // whatever list products holds.
            if (!connected) {
                Text("Google Play billing isn't available on this device, so coins can't be bought here.", color = TextSecondary)
            }
            for (product in products) {
                Row(Modifier.fillMaxWidth().padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
                    // The coin count comes from the local catalog by product id, so a Play product
                    // missing from the catalog shows "? coins".
                    Text("${ProductCatalog.find(product.productId)?.coins ?: "?"} coins", Modifier.weight(1f), fontWeight = FontWeight.SemiBold)
                    // The purchase runs on the manager's scope rather than a composition scope, so
                    // leaving the page does not cancel it.
                    Button(
                        onClick = {
                            // A context that is not an Activity can't open Google Play's purchase sheet.
                            (context as? Activity)?.let { purchaseManager.scope.launch(block = PurchaseTask(it, product, purchaseManager, null)) }
                        },
                        shape = RoundedCornerShape(20),
                    ) { ScreenContentLambda(4, product)(this) }
                }
            }
        }
    }
}
