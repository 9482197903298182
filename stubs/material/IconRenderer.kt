// Compile-only stand-in for a pseudonym library class that only lowered code names (screens/StateContent.kt).
package material

object IconRenderer {
    fun icon(icon: vector.VectorImage?, contentDescription: String?, modifier: Any?, tint: Long, composer: runtime.ComposeContext, changed: Int, defaults: Int) {}
}
