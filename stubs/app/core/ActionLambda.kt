// Compile-only stand-in for an app part that only unreachable code names (no file declares it).
@file:Suppress("UNUSED_PARAMETER")

package app.core

class ActionLambda(vararg args: Any?) : () -> Unit {
    override fun invoke() {}
}
