/*
 * Delegates entirely to FlowMirror.mirror, suspending for as long as it does.
 */
package app.settings

import androidx.compose.runtime.MutableState
import app.flow.FlowMirror

suspend fun mirrorStates(first: MutableState<*>, second: MutableState<*>) {
    FlowMirror.mirror(first, second)
}
