// Compile-only stand-in for an app part that only unreachable code names (no file declares it).
@file:Suppress("UNUSED_PARAMETER")

package app.auth2

import androidx.compose.runtime.Composable

class ScreenActionLambda(vararg args: Any?) : () -> Unit {
    override fun invoke() {}
}

class ScreenLabelLambda(vararg args: Any?) {
    @Composable
    operator fun invoke(scope: Any?) {}
}
