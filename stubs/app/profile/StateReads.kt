// Compile-only helper: lowered profile code reads the minified State stand-ins (T.P0_2, T.X_2) through getValue(), which Kotlin shows only as `value`.
package app.profile

import androidx.compose.runtime.State

fun <T> State<T>.getValue(): T = value
