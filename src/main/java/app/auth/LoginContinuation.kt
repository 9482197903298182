/*
 * Signs in with the captured email and password by delegating to the view model.
 */
package app.auth

internal class LoginContinuation(
    private val viewModel: AuthViewModel,
    private val email: String,
    private val password: String
) {
    suspend operator fun invoke() {
        viewModel.signInWithEmail(email, password)
    }
}
