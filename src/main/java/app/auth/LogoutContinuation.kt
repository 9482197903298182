package app.auth

import app.api2.ApiClient

internal class LogoutContinuation(
    private val viewModel: AuthViewModel
) {
    suspend operator fun invoke() {

        // Server sign-out.
        // Local state is cleared regardless of whether this succeeds.
        try {
            ApiClient.post("/auth/logout", body = null)
        } catch (e: Throwable) {
            // Ignore — local sign-out still proceeds.
        }

        // Stored session is cleared first, then the observed user and authReady flag are reset.
        viewModel.repository.clearSession()

        viewModel.user.value = null
        viewModel.authReady.value = false
    }
}
