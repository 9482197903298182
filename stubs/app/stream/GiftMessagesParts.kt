// Compile-only stand-in for lowered composables that lowered code calls on GiftMessagesKt but no file declares.
@file:JvmMultifileClass
@file:JvmName("GiftMessagesKt")
@file:Suppress("UNUSED_PARAMETER")

package app.stream

fun giftMessages(vararg args: Any?) {}

fun drawGiftAnimation(item: Gift, elapsed: Float, modifier: f0.q_2, composer: T.p_2, changed: Int) {}
