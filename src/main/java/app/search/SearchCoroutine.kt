/*
 * Runs a user search for the query, with an optional debounce, and writes the results, error text
 * and loading state to the view model.
 */
package app.search

import android.util.Log
import app.api.ApiClient
import app.api2.ApiException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

suspend fun runSearch(viewModel: SearchViewModel, query: String, skipDelay: Boolean) {
    if (!skipDelay) {
        // This is a 300 ms debounce. If the caller cancels this coroutine during the wait, no
        // state is touched.
        delay(300L)
    }
    viewModel.searchLoading.value = true
    viewModel.searchError.value = null
    try {
        viewModel.searchResults.value = ApiClient.searchUsers(query)
        viewModel.searchLoading.value = false
    } catch (e: CancellationException) {
        // Rethrown so that cancellation propagates rather than being reported as a failure.
        throw e
    } catch (e: ApiException) {
        Log.e("TrybeSearch", "search '$query' failed: ${e.serverMessage}", e)
        viewModel.searchError.value = e.serverMessage
        viewModel.searchLoading.value = false
    } catch (e: Exception) {
        Log.e("TrybeSearch", "search '$query' failed", e)
        viewModel.searchError.value = "Search failed. Please try again."
        viewModel.searchLoading.value = false
    }
}
