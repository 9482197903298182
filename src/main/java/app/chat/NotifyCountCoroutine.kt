/*
 * When itemsState holds a non-empty list, passes the store and the list size plus one to z.p_2.f.
 * An empty list does nothing.
 */
package app.chat

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class NotifyCountCoroutine(
    private val store: z.p_2,
    private val itemsState: MutableState<Any?>,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        if (!(itemsState.value as List<*>).isEmpty()) {
            // A three-item list passes 4.
            val i = (itemsState.value as List<*>).size + 1
            z.p_2.f(store, i)
        }
    }
}
