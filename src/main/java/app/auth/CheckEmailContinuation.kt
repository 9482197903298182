/*
 * Restores stored auth state; a non-blank ticket afterwards marks auth ready and triggers loading
 * the current user.
 */
package app.auth

internal class CheckEmailContinuation(
    private val viewModel: AuthViewModel
) {
    suspend operator fun invoke() {

        viewModel.repository.restoreState()

        if (!viewModel.repository.ticket.isNullOrBlank()) {
            viewModel.authReady.value = true
            viewModel.fetchCurrentUser()
        }

    }
}
