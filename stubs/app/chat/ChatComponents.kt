// Compile-only facade: lowered code reaches the clean ChatComponents.kt values and composables through the file's
// class name, with the lowered composer.
@file:Suppress("UNUSED_PARAMETER")

package app.chat

object ChatComponents {
    val waveHeights get() = app.chat.waveHeights
    val hintColor = 0L

    fun searchField(value: String, onValueChange: Any?, placeholder: String, modifier: Any?, composer: T.p_2, changed: Int) {}
}
