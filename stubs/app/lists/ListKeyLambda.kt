// Compile-only stand-in for an app part that only lowered code names (no file declares it).
@file:Suppress("UNUSED_PARAMETER")

package app.lists

class ListKeyLambda(vararg args: Any?) : (Int) -> Any {
    override fun invoke(index: Int): Any = index
}
