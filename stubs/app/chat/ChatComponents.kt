// Compile-only facade: lowered code reaches the clean ChatComponents.kt values and composables through the file's
// class name, with the lowered composer.
@file:Suppress("UNUSED_PARAMETER")

package app.chat

object ChatComponents {
    val hintColor = 0L

    fun searchField(value: String, onValueChange: Any?, placeholder: String, modifier: Any?, composer: T.p_2, changed: Int) {}
    // lowered Java dispatchers (app.auth2) call these statically, with the real composer
    @JvmStatic fun directMessageItem(vararg args: Any?) {}
    @JvmStatic fun chatContent(vararg args: Any?) {}
    @JvmStatic fun messageList(vararg args: Any?) {}
    @JvmStatic fun chatHeader(vararg args: Any?) {}
    @JvmStatic fun chatLabel(vararg args: Any?) {}
    @JvmStatic fun chatText(vararg args: Any?) {}
}
