/*
 * Polls the server for ringing calls every three seconds. The watcher hands on each call it finds,
 * and the call screen keeps polling so it can close itself once its call stops ringing. Fetch
 * errors are swallowed, so a failed poll just waits for the next one.
 */
package app.call

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.api.ApiClient
import app.calls.callRecordItem
import app.core.model.CallRecord
import app.ui.theme.AppColors
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** How often the server is asked about ringing calls. */
const val CALL_POLL_MS = 3_000L

/** While [enabled], asks the server every few seconds for a call ringing for the signed-in user and hands it on. */
@Composable
fun IncomingCallWatcher(enabled: Boolean, onIncomingCall: (CallRecord) -> Unit) {
    val onCall by rememberUpdatedState(onIncomingCall)
    // Keyed on enabled, so turning it off cancels the loop and turning it on starts a new one.
    LaunchedEffect(enabled) {
        while (enabled) {
            // Failures (offline, signed out) are retried on the next round.
            val call = try { ApiClient.fetchIncomingCalls() } catch (e: Exception) { null }
            // No call is remembered between polls, so the same ringing call is handed on again at
            // every poll.
            if (call != null) onCall(call)
            delay(CALL_POLL_MS)
        }
    }
}

/**
 * A ringing call over the whole screen. Decline tells the server; accept is the caller's to act on. The screen
 * closes as declined once the call no longer rings: the caller hung up or the server counted it missed.
 */
@Composable
fun IncomingCallScreen(call: CallRecord, onDecline: () -> Unit, onAccept: () -> Unit) {
    val scope = rememberCoroutineScope()
    val decline by rememberUpdatedState(onDecline)
    LaunchedEffect(call.id) {
        while (true) {
            // Delaying first keeps the screen up for at least one interval before the first check.
            delay(CALL_POLL_MS)
            val ringing = try { ApiClient.fetchIncomingCalls() } catch (e: Exception) { continue }
            // The loop ends when nothing rings or a different call rings; decline then runs
            // without any server update.
            if (ringing?.id != call.id) break
        }
        decline()
    }
    Box(Modifier.fillMaxSize().background(AppColors.background), contentAlignment = Alignment.Center) {
        callRecordItem(
            call,
            onDecline = {
                scope.launch {
                    // A failed update is ignored, and the screen still closes.
                    try { ApiClient.updateCallStatus(call.id, "declined") } catch (_: Exception) { }
                    onDecline()
                }
            },
            onAccept = onAccept
        )
    }
}
