package app.scope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

/**
 * A [CoroutineScope] that can be closed with a [close] call. This will cancel its [coroutineContext] and all coroutines created in
 * this scope.
 */
class CloseableScope(
    override val coroutineContext: CoroutineContext,
) : CoroutineScope,
    AutoCloseable {
    /**
     * Cancels only when the context holds a Job; any children are cancelled with it.
     */
    override fun close() {
        coroutineContext.cancel()
    }
}
