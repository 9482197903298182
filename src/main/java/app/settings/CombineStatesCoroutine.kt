package app.settings

import app.settings.ModerationItems as b_2
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Both states are passed on in order; the receiver scope is not used.
 */
suspend fun CoroutineScope.combineStatesCoroutine(first: MutableState<*>, second: MutableState<*>) {
    b_2.l(first, second)
}
