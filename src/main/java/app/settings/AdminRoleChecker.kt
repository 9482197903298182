/*
 * Sets the flag true only for admin or moderator roles from /users/me; any request or decode
 * failure leaves it unchanged.
 */
package app.settings

import androidx.compose.runtime.MutableState
import app.api2.ApiClient
import app.core.model.User

suspend fun MutableState<Boolean>.refreshAdminAccess() {
    val user = runCatching {
        ApiClient.json.decodeFromString(
            User.serializer(),
            ApiClient.request("GET", "/users/me", null),
        )
    }.getOrNull() ?: return
    value = user.role in listOf("admin", "moderator")
}
