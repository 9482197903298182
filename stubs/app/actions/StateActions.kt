// Compile-only stand-in for an app part that only unreachable code names (app/settings/ActionRunner.kt, called by nothing).
package app.actions

import androidx.compose.runtime.MutableState

suspend fun runStateAction(source: MutableState<*>, target: MutableState<*>) {}
