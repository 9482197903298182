package app.settings

import androidx.compose.runtime.MutableState
import com.google.android.gms.internal.play_billing.r0_2
import kotlinx.coroutines.CoroutineScope

/**
 * All four states are passed on in order; the receiver scope is unused.
 */
suspend fun CoroutineScope.refreshReportsCoroutine(items: MutableState<*>, selectedItem: MutableState<*>, moderationNote: MutableState<*>, errorMessage: MutableState<*>) {
        r0_2.J(items, selectedItem, moderationNote, errorMessage)
    }
