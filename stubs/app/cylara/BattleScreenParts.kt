// Compile-only stand-in for lowered composables that lowered code calls on BattleScreenKt but no file declares.
@file:JvmMultifileClass
@file:JvmName("BattleScreenKt")
@file:Suppress("UNUSED_PARAMETER")

package app.cylara

fun battleGiftItem(vararg args: Any?) {}
