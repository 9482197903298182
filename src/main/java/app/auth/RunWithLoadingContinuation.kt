/*
 * Runs a block with busy set and turns its failures into errorState text.
 */
package app.auth

import app.api2.ApiException

internal class RunWithLoadingContinuation(
    private val viewModel: AuthViewModel,
    private val block: suspend () -> Unit,
    private val fallbackError: String
) {
    suspend operator fun invoke() {

        viewModel.busy.value = true
        // Clearing the old error first means a successful block leaves errorState null.
        viewModel.errorState.value = null

        try {
            block()
        } catch (e: ApiException) {
            // Blank server messages fall back to fallbackError as the error text.
            viewModel.errorState.value =
                e.serverMessage.ifBlank { fallbackError }
        } catch (e: Exception) {
            // Any other Exception gets this fixed network message.
            viewModel.errorState.value =
                "Network error. Please check your connection."
        } finally {

            // Resets busy on success, on a caught error, and when a Throwable escapes.
            viewModel.busy.value = false
        }
    }
}
