// Compile-only stand-in: the setFlag overload for the real MutableState that lowered code calls on ProfileComposables.
@file:JvmMultifileClass
@file:JvmName("ProfileComposables")
@file:Suppress("UNUSED_PARAMETER")

package app.profile

fun setFlag(state: androidx.compose.runtime.MutableState<Boolean>, value: Boolean) {}
