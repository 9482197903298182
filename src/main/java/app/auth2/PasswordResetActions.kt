/*
 * Packs the password reset form's state into one no-argument click handler. Kind 0, set by the
 * first constructor, checks the code and both passwords. It writes the first failing check to
 * errorMessage, and only when every check passes does it raise loading and launch
 * ConfirmPasswordReset in scope. Kind 1, set by the second constructor, launches SubmitRequest
 * with the JSON payload and the same states, without any checks.
 */
package app.auth2

import androidx.compose.runtime.MutableState
import request.SubmitRequest

/**
 * Click actions of the password reset flow; [kind] selects which one runs.
 */
class PasswordResetActions : C6.a_2 {
    @JvmField val kind: Int
    @JvmField val scope: S6.e_2
    @JvmField val loading: MutableState<Any?>
    @JvmField val code: MutableState<Any?>
    @JvmField val errorMessage: MutableState<Any?>
    @JvmField val password: MutableState<Any?>
    @JvmField val confirmPassword: MutableState<Any?>
    @JvmField val resultState: MutableState<Any?>
    /**
     * A MutableState for kind 0 and a JSON value for kind 1; invoke casts it by kind.
     */
    @JvmField val payload: Any?

    constructor(
        scope: S6.e_2,
        loading: MutableState<Any?>,
        code: MutableState<Any?>,
        errorMessage: MutableState<Any?>,
        password: MutableState<Any?>,
        confirmPassword: MutableState<Any?>,
        resultState: MutableState<Any?>,
        payload: MutableState<Any?>
    ) {
        kind = 0
        this.scope = scope
        this.loading = loading
        this.code = code
        this.errorMessage = errorMessage
        this.password = password
        this.confirmPassword = confirmPassword
        this.resultState = resultState
        this.payload = payload
    }

    override fun invoke(): Any? {
        val kind = this.kind
        val unit = Unit
        val payload = this.payload
        val scope = this.scope
        when (kind) {
            0 -> {
                val state = payload as MutableState<Any?>
                val loading = this.loading
                // Ignore clicks while a request is running
                if (!(loading.value as Boolean)) {
                    // The code text goes through K6.m_2.a1 before its length is checked, and that
                    // result, not the raw state, is what gets sent.
                    val trimmedCode = K6.m_2.a1(code.value as String).toString()
                    val length = trimmedCode.length
                    val errorMessage = this.errorMessage
                    // Checks run in order and stop at the first failure, so a 5-character code
                    // reports the code message even when the passwords are also wrong.
                    if (length != 6) {
                        errorMessage.value = "Please enter the 6-digit code from your email."
                    } else {
                        val password = this.password
                        if ((password.value as String).length < 8) {
                            errorMessage.value = "Password must be at least 8 characters."
                        } else if ((password.value as String) != (confirmPassword.value as String)) {
                            errorMessage.value = "Passwords do not match."
                        } else {
                            // loading is raised before the launch so further clicks hit the guard
                            // above, and the old error is cleared.
                            loading.value = true
                            errorMessage.value = null
                            N6.G_2.v(scope, null, null, ConfirmPasswordReset(trimmedCode, this.resultState, password, state, errorMessage, loading, null), 3)
                        }
                    }
                }
                return unit
            }
            else -> {
                val json = payload as kotlinx.serialization.json.c_2
                // Launches unconditionally; this branch neither reads nor sets loading before the
                // launch.
                N6.G_2.v(scope, null, null, SubmitRequest(json, this.loading, code, this.errorMessage, this.password, confirmPassword, this.resultState, null), 3)
                return unit
            }
        }
    }

    constructor(
        scope: S6.e_2,
        payload: kotlinx.serialization.json.c_2,
        loading: MutableState<Any?>,
        code: MutableState<Any?>,
        errorMessage: MutableState<Any?>,
        password: MutableState<Any?>,
        confirmPassword: MutableState<Any?>,
        resultState: MutableState<Any?>
    ) {
        kind = 1
        this.scope = scope
        this.payload = payload
        this.loading = loading
        this.code = code
        this.errorMessage = errorMessage
        this.password = password
        this.confirmPassword = confirmPassword
        this.resultState = resultState
    }
}
