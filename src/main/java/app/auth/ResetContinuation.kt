package app.auth

internal class ResetContinuation(
    private val viewModel: AuthViewModel
) {
    /**
     * Reloads the current user through the view model and changes nothing else.
     */
    suspend operator fun invoke() {

        viewModel.fetchCurrentUser()
    }
}
