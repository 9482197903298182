// Compile-only stand-in for the lowered form of drawGiftAnimation that lowered code calls on GiftMessagesKt.
@file:JvmMultifileClass
@file:JvmName("GiftMessagesKt")

package app.stream

fun drawGiftAnimation(item: Gift, speed: Float, modifier: f0.q_2, composer: T.p_2, changed: Int) {}
