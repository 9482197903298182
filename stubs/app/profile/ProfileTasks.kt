// Compile-only stand-in for app parts that only unreachable lowered code names (no file declares them).
@file:Suppress("UNUSED_PARAMETER")

package app.profile

import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.MutableState

class FollowToggleCoroutine(vararg args: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {}
}

class DeleteReelCoroutine(vararg args: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {}
}

fun setShown(state: MutableState<Boolean>, shown: Boolean) {}
