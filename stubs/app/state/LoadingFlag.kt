// Compile-only stand-in for an app part that only lowered code names (no file declares it).
@file:Suppress("UNUSED_PARAMETER")

package app.state

import androidx.compose.runtime.MutableState

fun setLoading(state: MutableState<Boolean>, value: Boolean) {}
