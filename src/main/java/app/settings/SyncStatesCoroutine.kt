package app.settings

import app.settings.ModerationItems as b_2
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Same call as combineStatesCoroutine; the receiver scope goes unused here too.
 */
suspend fun CoroutineScope.syncStatesCoroutine(first: MutableState<*>, second: MutableState<*>) {
    b_2.l(first, second)
}
