// Compile-only stand-in for a pseudonym library class that only lowered code names (screens/StateContent.kt).
package settings

object SettingsRows {
    val blockedTint = 0L
    val filterTint = 0L
    val linkTint = 0L
    fun row(changed: Int, defaults: Int, tint: Long, onClick: (() -> Unit)?, composer: runtime.ComposeContext, title: String, icon: vector.VectorImage?, flag: Boolean) {}
    fun divider(thickness: Float, composer: runtime.ComposeContext, changed: Int, defaults: Int) {}
}
