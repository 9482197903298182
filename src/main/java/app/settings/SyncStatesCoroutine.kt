/*
 * Passes both states unchanged to ModerationItems.afterDecision and suspends until that call
 * returns.
 */
package app.settings

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.syncStatesCoroutine(first: MutableState<*>, second: MutableState<*>) {
    ModerationItems.afterDecision(first, second)
}
