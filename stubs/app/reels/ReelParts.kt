// Compile-only stand-in for an app part that only lowered code names (no file declares it).
@file:Suppress("UNUSED_PARAMETER")

package app.reels

suspend fun processReel(state: Any?, other: Any?, reel: Any?, extra: Any?) {}
