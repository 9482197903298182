/*
 * Loads the wallet's coin balance and writes it into a Compose state; on any failure it logs and
 * leaves the state unchanged.
 */
package app.cylara

import android.util.Log
import androidx.compose.runtime.MutableState
import app.api.ApiClient

public class CoinBalanceFetcher(
  public val coinBalanceState: MutableState<Int?>,
) {
  public suspend fun fetch() {
    runCatching {
        ApiClient.fetchWallet().coinBalance
    }.onSuccess { it -> coinBalanceState.value = it }.onFailure { e ->
        Log.e("ArenaLive", "wallet fetch failed", e)
    }
  }
}
