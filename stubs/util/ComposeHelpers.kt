// Compile-only stand-in for a pseudonym library class that only lowered code names (screens/StateContent.kt).
package util

object ComposeHelpers {
    fun setKeyHash(keyHash: Int, composer: runtime.ComposeContext, value: Int, setter: node.KeyHashSetter) {}
    fun joinMessage(prefix: String, value: Float, suffix: String): Any = prefix + value + suffix
}
