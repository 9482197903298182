// Compile-only facade: lowered code reads the clean ChatComponents.kt values through the file's class name.
package app.chat

object ChatComponents {
    val waveHeights get() = app.chat.waveHeights
}
