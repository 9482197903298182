// Compile-only stand-in for an app part that only unreachable code (ValidateAndClear) names.
package app.auth2

import app.auth.AuthViewModel

@Suppress("UNUSED_PARAMETER", "UnusedReceiverParameter")
suspend fun AuthViewModel.requestSignInEmailCode(email: String, code: String, signIn: Boolean): Boolean = false
