// Compile-only stand-in for app parts that only unreachable lowered code names (no file declares them).
@file:Suppress("UNUSED_PARAMETER")

package app.auth

import kotlinx.coroutines.CoroutineScope

class VerifyCodeTask(vararg args: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {}
}

class ResendCodeTask(vararg args: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {}
}
