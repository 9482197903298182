package app.auth

import app.api2.ApiException

internal class RunWithLoadingContinuation(
    private val viewModel: AuthViewModel,
    private val block: suspend () -> Unit,
    private val email: String
) {
    suspend operator fun invoke() {

        viewModel.busy.value = true
        viewModel.errorState.value = null

        try {
            block()
        } catch (e: ApiException) {
            // Blank server messages fall back to the email as the error text.
            viewModel.errorState.value =
                e.serverMessage.ifBlank { email }
        } catch (e: Exception) {
            viewModel.errorState.value =
                "Network error. Please check your connection."
        } finally {

            // Cleared on every path, including failures.
            viewModel.busy.value = false
        }
    }
}
