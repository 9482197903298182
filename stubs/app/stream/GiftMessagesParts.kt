// Compile-only stand-in for a lowered composable that lowered code calls on GiftMessagesKt but no file declares.
@file:JvmMultifileClass
@file:JvmName("GiftMessagesKt")
@file:Suppress("UNUSED_PARAMETER")

package app.stream

fun giftMessages(vararg args: Any?) {}
