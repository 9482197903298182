/*
 * Hands all four states to ModerationItems.refresh and suspends until it returns, adding no logic
 * of its own.
 */
package app.settings

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.refreshReportsCoroutine(items: MutableState<*>, selectedItem: MutableState<*>, moderationNote: MutableState<*>, errorMessage: MutableState<*>) {
        ModerationItems.refresh(items, selectedItem, moderationNote, errorMessage)
    }
