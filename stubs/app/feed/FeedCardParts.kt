// Compile-only stand-in for a value that lowered code reads on FeedCardKt but no file declares.
@file:JvmMultifileClass
@file:JvmName("FeedCardKt")
@file:Suppress("UNUSED_PARAMETER")

package app.feed

const val STATE_KEY = 0
