// Compile-only stand-in for an app part that only lowered code names (no file declares it).
@file:Suppress("UNUSED_PARAMETER")

package app.lists

class ItemKeyLambda(kind: Int) : (Any?) -> Any {
    override fun invoke(item: Any?): Any = item ?: 0
}
