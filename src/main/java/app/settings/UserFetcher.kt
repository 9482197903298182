/*
 * Any fetch failure returns a placeholder User keeping the requested id instead of throwing.
 */
package app.settings

import app.core.model.User
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.fetchUserOrPlaceholder(userId: String): User = runCatching {
    app.api.ApiClient.fetchUser(userId)
}.getOrElse {
    User(id = userId, username = "unknown", displayName = "Unavailable user")
}
