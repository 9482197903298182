/*
 * Wraps a suspending runStateAction call over a nullable account-details state and a nullable
 * blocked-user state.
 */
package app.settings

import androidx.compose.runtime.MutableState
import app.actions.runStateAction

class ActionRunner(
    private val sourceState: MutableState<AccountDetails?>,
    private val targetState: MutableState<BlockedUserItem?>,
) {
    suspend fun run() {
        runStateAction(sourceState, targetState)
    }
}
