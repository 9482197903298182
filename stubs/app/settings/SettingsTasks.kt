// Compile-only stand-in for app parts that only unreachable lowered code names (no file declares them).
@file:Suppress("UNUSED_PARAMETER")

package app.settings

import kotlinx.coroutines.CoroutineScope

class ChangePasswordAction(vararg args: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {}
}

class DeleteAccountAction(vararg args: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {}
}
