// Compile-only stand-in for an app part that only unreachable code names (app/settings/SettingsCollector.kt's mirrorStates, called by nothing).
package app.flow

import androidx.compose.runtime.MutableState

object FlowMirror {
    suspend fun mirror(first: MutableState<*>, second: MutableState<*>) {}
}
