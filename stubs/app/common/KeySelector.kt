// Compile-only stand-in for an app helper that only lowered code names (a lazy list's item key).
package app.common

class KeySelector(private val kind: Int) : (Any?) -> Any {
    override fun invoke(item: Any?): Any = item ?: kind
}
