// Compile-only stand-in for lowered composables that lowered code calls on StreamScreensKt but no file declares.
@file:JvmMultifileClass
@file:JvmName("StreamScreensKt")
@file:Suppress("UNUSED_PARAMETER")

package app.stream

fun streamToggleOption(vararg args: Any?) {}
fun videoEffectsPanel(vararg args: Any?) {}
fun streamIconOption(vararg args: Any?) {}
fun streamDialog(vararg args: Any?) {}
fun streamPrompt(vararg args: Any?) {}
