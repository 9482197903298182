package app.notifications

import app.api2.RestClient

/** Marks the entire notification stream read server-side and locally. */
class MarkAllReadAction(@JvmField val viewModel: NotificationsViewModel) {

    /**
     * Calls /notifications/read-all, then marks every loaded notification read.
     * Failures are reported through `errorMessage` rather than thrown.
     */
    suspend fun markAllRead() {
        runCatching {
            RestClient.post("/notifications/read-all", null)
        }.onSuccess {
            // Local notifications become read only after the server call succeeds; on failure the
            // list stays unchanged.
            viewModel.notifications.value = viewModel.notifications.value.map { it.copy(isRead = true) }
        }.onFailure {
            viewModel.errorMessage.value = "Could not mark notifications read. Please retry."
        }
    }
}
