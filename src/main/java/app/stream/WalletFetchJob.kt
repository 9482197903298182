package app.stream

import android.util.Log
import androidx.compose.runtime.MutableState
import app.api2.ApiException
import app.core.model.WalletBalance
import kotlinx.coroutines.CancellationException

// Fetch the current wallet balance from the backend.
suspend fun runWalletFetch(
	walletState: MutableState<WalletBalance?>,
	errorState: MutableState<String?>,
	loadingState: MutableState<Boolean>,
) {
	// Caught before Exception so the server's own message is shown.
	try {
		walletState.value = app.api.ApiClient.fetchWallet()
	} catch (e: CancellationException) {
		// Rethrown so a cancelled fetch is not shown as an error.
		throw e
	} catch (e: ApiException) {
		Log.e("TrybeGifts", "wallet fetch failed: ${e.serverMessage}", e)
		errorState.value = e.serverMessage
	} catch (e: Exception) {
		Log.e("TrybeGifts", "wallet fetch failed", e)
		errorState.value = e.message ?: "Couldn't load your balance."
	}
	// Reached on success and after both catches, so loading clears either way.
	loadingState.value = false
}
