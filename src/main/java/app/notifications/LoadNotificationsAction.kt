/*
 * Fetches the blocked-user ids and the notifications, then publishes only notifications whose
 * sender is not blocked. Failures are reported through errorMessage, and loading is set around the
 * work.
 */
package app.notifications

import android.util.Log

import app.api.ApiClient
import app.api2.ApiException

/** Loads the user's notifications, leaving out those sent by blocked users. */
class LoadNotificationsAction(@JvmField val viewModel: NotificationsViewModel) {

    suspend fun load() {
        viewModel.loading.value = true
        viewModel.errorMessage.value = null
        try {
            // If the blocked-list fetch fails, it is only logged and yields an empty set, so
            // notifications still load unfiltered.
            val blockedIds = runCatching { ApiClient.fetchBlockedUsers().toSet() }
                .onFailure { Log.w("TrybeNotifications", "blockedIds failed", it) }
                .getOrElse { emptySet() }

            val all = ApiClient.fetchNotifications()
            viewModel.notifications.value = all.filter { it.fromUser?.id !in blockedIds }
        } catch (e: ApiException) {
            Log.e("TrybeNotifications", "load failed: ${e.serverMessage}", e)
            viewModel.errorMessage.value = e.serverMessage
        } catch (e: Exception) {
            Log.e("TrybeNotifications", "load failed", e)
            viewModel.errorMessage.value = "Couldn't load notifications. Please try again."
        }
        // This is reached after success and after any caught Exception, so loading is cleared in
        // both cases.
        viewModel.loading.value = false
    }
}
