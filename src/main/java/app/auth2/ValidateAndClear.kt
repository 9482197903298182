package app.auth2

import app.auth.AuthViewModel
import androidx.compose.runtime.MutableState

class ValidateAndClear(
    private val viewModel: AuthViewModel,
    private val email: MutableState<String?>
) : suspend (String) -> Unit {
    override suspend fun invoke(code: String) {
        // An address must be set first; a null email throws here before any code is sent.
        val address = email.value!!
        // The stored address is cleared once the code has been accepted
        if (viewModel.requestSignInEmailCode(address, code, true)) {
            email.value = null
        }
    }
}
