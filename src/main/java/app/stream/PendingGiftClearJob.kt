package app.stream

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

// Watch side: when a gift lands on the incoming queue, dismiss its on-screen
// notice after 1.6s.
suspend fun runPendingGiftClear(pendingGift: MutableState<GiftItem?>) {
	// A null gift returns at once and schedules nothing.
	if (pendingGift.value != null) {
		delay(1_600)
		pendingGift.value = null
	}
}
