// Compile-only stand-in for an app part that only lowered code names (no file declares it).
@file:Suppress("UNUSED_PARAMETER")

package app.auth2

suspend fun submitForm(onSubmit: Any?, state: Any?, other: Any?, extra: Any?) {}

fun ConfirmPasswordReset(code: String, email: Any?, password: Any?, done: Any?, error: Any?, loading: Any?, completion: Any?): Any? = null
