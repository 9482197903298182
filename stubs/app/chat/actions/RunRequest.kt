// Compile-only stand-in for app parts that only unreachable lowered code names (no file declares them).
@file:Suppress("UNUSED_PARAMETER")

package app.chat.actions

import kotlinx.coroutines.CoroutineScope
import app.auth.AuthViewModel

fun AuthViewModel.runRequest(fallbackError: String, task: suspend (CoroutineScope) -> Unit) {}
