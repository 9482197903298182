/*
 * Loads up to 50 users for the browse list and publishes loading, result and error state on the
 * view model. A server message is shown when the API supplies one; otherwise a generic message is
 * used.
 */
package app.search

import android.util.Log
import app.api.ApiClient
import app.api2.ApiException
import java.util.concurrent.CancellationException

suspend fun fetchUsers(viewModel: SearchViewModel) {
    viewModel.loadingState.value = true
    viewModel.browseError.value = null
    try {
        viewModel.users.value = ApiClient.fetchUsers(50)
    } catch (e: CancellationException) {
        // Rethrown so that cancellation stops the coroutine instead of being reported as an error.
        throw e
    } catch (e: ApiException) {
        Log.e("TrybeSearch", "browseUsers failed: ${e.serverMessage}", e)
        viewModel.browseError.value = e.serverMessage
    } catch (e: Exception) {
        Log.e("TrybeSearch", "browseUsers failed", e)
        viewModel.browseError.value = "Couldn't load suggestions. Please try again."
    } finally {
        viewModel.loadingState.value = false
    }
}
