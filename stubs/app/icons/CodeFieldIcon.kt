// Compile-only stand-in for an app part that only unreachable code names (no file declares it).
package app.icons

import androidx.compose.runtime.Composable

fun codeFieldIcon(): @Composable () -> Unit = {}
