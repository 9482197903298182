/*
 * Fetches the host user and, when viewModel.hostName already holds a value, replaces it with the
 * display name or, if that is empty, the username; a failed fetch is only logged.
 */
package app.stream

import android.util.Log
import app.api.ApiClient

suspend fun loadHostProfile(viewModel: StreamViewModel, hostId: String) {
    runCatching {
        ApiClient.fetchUser(hostId)
    }.onSuccess { user ->
        val hostName = viewModel.hostName
        if (hostName.value != null) {
            hostName.value = user.displayName.ifEmpty { user.username }
        }
    }.onFailure { throwable ->
        Log.e("TrybeStream", "load host profile failed", throwable)
    }
}
