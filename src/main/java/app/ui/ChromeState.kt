/*
 * Keeps one process-wide flag, in a StateFlow so the shell can collect it, for whether the
 * signed-in shell hides its bottom bar; it starts false, with the chrome shown.
 */
package app.ui

import kotlinx.coroutines.flow.MutableStateFlow

/** Whether the signed-in shell hides its chrome (the bottom bar) for a full-screen view. */
object ChromeState {
    val hidden = MutableStateFlow(false)
}
