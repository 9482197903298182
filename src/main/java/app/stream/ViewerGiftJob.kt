/*
 * Sends a single gift from a viewer and reports the outcome only through the caller's Compose
 * states. On success it stores the returned wallet balance, shows the gift's emote pop and then
 * calls onSent. On an API error it logs and maps the server message to an error text; on any other
 * exception it uses the exception's message. sendingGiftState is cleared last on every path that
 * returns normally.
 */
package app.stream

import android.util.Log
import androidx.compose.runtime.MutableState
import app.api2.ApiException
import app.core.model.WalletBalance

// Viewer side: send one gift to the stream host.
suspend fun runSendGift(
	gift: GiftItem,
	streamId: String?,
	recipientId: String,
	onSent: (GiftItem) -> Unit,
	testCoinsState: MutableState<Boolean>,
	walletState: MutableState<WalletBalance?>,
	emotePopState: MutableState<GiftItem?>,
	sendErrorState: MutableState<String?>,
	sendingGiftState: MutableState<String?>,
) {
	// The sandbox flag is read from testCoinsState at the moment of the call, so flipping the
	// test-coins toggle takes effect on the next gift.
	try {
		// Sends a quantity of one; the success steps below run only if this call returns.
		val balance = app.api.ApiClient.sendGift(
			gift.id, 1, recipientUserId = recipientId, streamId = streamId, sandbox = testCoinsState.value,
		)
		// The balance is stored before the emote pop and onSent run, so anything they trigger
		// already sees the new balance.
		walletState.value = balance
		emotePopState.value = gift
		onSent(gift)
	} catch (e: ApiException) {
		// Matching ignores case, so "Insufficient funds" or any message mentioning "balance" gets
		// the friendly prompt.
		val raw = e.serverMessage
		// The raw server message is logged before it is mapped, so the log keeps the backend's
		// wording even when the user sees the friendly prompt.
		Log.e("TrybeGifts", "sendGift ${gift.id} failed: $raw", e)
		// A backend message about an insufficient balance becomes the friendly
		// prompt; anything else shows the server's own message.
		sendErrorState.value =
			if (raw.contains("insufficient", true) || raw.contains("not enough", true) || raw.contains("balance", true))
				"Not enough coins — top up in your wallet to send a ${gift.name}."
			else raw
	} catch (e: Exception) {
		Log.e("TrybeGifts", "sendGift ${gift.id} failed", e)
		// A null exception message falls back to the generic retry text, so the error state is
		// never set to null from this branch.
		sendErrorState.value = e.message ?: "Couldn't send the gift. Try again."
	}
	// Cleared after success and after both catches, ending the sending state.
	sendingGiftState.value = null
}
