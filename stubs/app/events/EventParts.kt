// Compile-only stand-in for an app part that only lowered code names (no file declares it).
@file:Suppress("UNUSED_PARAMETER")

package app.events

class FadeTarget(@JvmField val flag: Boolean)

suspend fun saveEvent(state: Any?, other: Any?, extra: Any?, subject: Any?) {}

suspend fun updateEvent(flag: Boolean, event: Any?, state: Any?, counter: Any?) {}
