/*
 * Holds the signed-in state as StateFlows and calls the auth endpoints through ApiClient. Each
 * sign-in path (Apple, Google, email) posts a JSON body, decodes the reply, saves the tokens with
 * repository.saveState, and then sets the current user and the ready flag. When the reply carries
 * no user, fetchCurrentUser loads one from /auth/me in the same coroutine. Five private flows back
 * every public property, and several are exposed under more than one name, some read-only and some
 * mutable. runAction wraps a suspending block with busy and error state, so the UI can start work
 * without its own coroutine.
 */
package app.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api2.ApiClient
import app.api2.ApiException
import app.core.model.AuthTokens
import app.core.model.SocialAuthResponse
import app.core.model.User
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class AuthViewModel(
    internal val repository: AppleAuthRepository
) : ViewModel() {
    /**
     * Backing flag for the signed-in state: it turns true once tokens are saved and false when
     * /auth/me answers 401. authReady and signedInFlow both expose this same flow.
     */
    private val _authReady = MutableStateFlow(false)
    val authReady: MutableStateFlow<Boolean> get() = _authReady
    /** Signed in: MainContent shows the signed-in app while this is true, and AuthRoot otherwise. */
    val signedInFlow: StateFlow<Boolean> get() = _authReady
    /**
     * Shared by currentUser, userFlow and user; it stays null until a sign-in reply, onboarding or
     * /auth/me supplies a user.
     */
    private val _currentUser = MutableStateFlow<User?>(null)
    val currentUser: StateFlow<User?> = _currentUser.asStateFlow()
    val userFlow: StateFlow<User?> get() = _currentUser
    val user: MutableStateFlow<User?> get() = _currentUser
    /**
     * True only while a runAction block runs; isBusy and busy read this same flow.
     */
    private val _isBusy = MutableStateFlow(false)
    val isBusy: StateFlow<Boolean> = _isBusy.asStateFlow()
    val busy: MutableStateFlow<Boolean> get() = _isBusy
    /**
     * Holds the message from the last failed runAction block; each new runAction clears it before
     * its block starts.
     */
    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()
    val errorState: MutableStateFlow<String?> get() = _error
    private val _pendingEmail = MutableStateFlow<String?>(null)
    val pendingEmail: StateFlow<String?> = _pendingEmail.asStateFlow()
    /** The email that waits for its confirmation code; set by registration, cleared once verified. */
    val pendingEmailState: MutableStateFlow<String?> get() = _pendingEmail

    fun clearError()   { _error.value = null }

    /**
     * Returns false and stores nothing while the server still asks for registration, so the caller
     * can collect a date of birth and terms and try again. Otherwise the access token must be
     * non-blank: null, "" or "  " all throw. It returns true after the tokens and user are saved.
     */
    suspend fun storeSession(response: SocialAuthResponse): Boolean {
        if (response.registrationRequired) return false
        val token = response.accessToken?.takeIf { it.isNotBlank() }
            ?: throw IllegalArgumentException("Sign-in returned no session.")
        ApiClient.refreshAttempted = false
        // Social sign-ins save no email, unlike signInWithEmail.
        repository.saveState(
            token = token,
            refreshToken = response.refreshToken,
            idToken = response.idToken,
            email = null,
            userId = response.user?.id,
            username = response.user?.username
        )
        // The user is set before the ready flag, so observers of the signed-in flag that read the
        // user see the user from this reply.
        _currentUser.value = response.user
        _authReady.value = true
        if (response.user == null) fetchCurrentUser()
        return true
    }

    /**
     * Clears any earlier error before running. An exception without a message shows fallbackError
     * instead. Without a block it loads the signed-in user again.
     */
    fun runAction(fallbackError: String, block: suspend () -> Unit = { fetchCurrentUser() }) {
        // Because the work runs in viewModelScope, it is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            _isBusy.value = true
            _error.value = null
            try {
                block()
            } catch (e: Exception) {
                _error.value = e.message ?: fallbackError
            } finally {
                // Runs in finally so busy resets after both success and failure.
                _isBusy.value = false
            }
        }
    }

    /**
     * Restores the stored session at launch: a stored ticket means signed in, and the user is then
     * loaded from /auth/me.
     */
    fun checkSession() {
        viewModelScope.launch { CheckEmailContinuation(this@AuthViewModel)() }
    }

    /** Signs out on the server (errors ignored) and clears the stored session. */
    fun signOut() {
        viewModelScope.launch { LogoutContinuation(this@AuthViewModel)() }
    }

    /** Ends the local session after the server deleted the account. */
    fun deleteAccount() = signOut()

    /** Loads the signed-in user again. */
    fun refresh() {
        viewModelScope.launch { ResetContinuation(this@AuthViewModel)() }
    }

    /**
     * Fetches only when signed in with no user loaded, for example after a sign-in whose reply
     * lacked a user and whose /auth/me call failed with something other than 401.
     */
    fun fetchUserIfSignedIn() {
        if (_currentUser.value == null && _authReady.value) {
            viewModelScope.launch { fetchCurrentUser() }
        }
    }

    suspend fun signInWithApple(
        ticket: String,
        verifier: String,
        dateOfBirth: String?,
        acceptedTerms: Boolean
    ): Boolean {
        // When dateOfBirth is null, the key is left out entirely rather than sent as JSON null.
        val body = buildJsonObject {
            put("ticket", ticket)
            put("verifier", verifier)
            dateOfBirth?.let { put("dateOfBirth", it) }
            put("acceptedTerms", acceptedTerms)
        }
        // Nothing here catches errors from the request or the decoding; they reach the caller.
        val json = ApiClient.sendRequest("POST", "/auth/apple-web/exchange", body.toString())
        val response = ApiClient.json.decodeFromString(SocialAuthResponse.serializer(), json)
        return storeSession(response)
    }

    suspend fun signInWithEmail(email: String, password: String) {
        val payload = buildJsonObject {
            put("email", email.trim())
            put("password", password)
        }
        val json = ApiClient.sendRequest("POST", "/auth/login", payload.toString())
        val response = ApiClient.json.decodeFromString(AuthTokens.serializer(), json)
        ApiClient.refreshAttempted = false
        repository.saveState(
            token = response.accessToken,
            refreshToken = response.refreshToken,
            idToken = response.idToken,
            email = email.trim(),
            userId = response.user?.id,
            username = response.user?.username
        )
        _currentUser.value = response.user
        _authReady.value = true
        if (response.user == null) {
            fetchCurrentUser()
        }
    }

    suspend fun signInWithGoogle(
        idToken: String,
        dateOfBirth: String?,
        acceptedTerms: Boolean
    ): Boolean {
        val body = buildJsonObject {
            put("idToken", idToken)
            dateOfBirth?.let { put("dateOfBirth", it) }
            put("acceptedTerms", acceptedTerms)
        }
        val json = ApiClient.sendRequest("POST", "/auth/google", body.toString())
        val response = ApiClient.json.decodeFromString(
            app.core.model.SocialAuthResponse.serializer(), json
        )
        return storeSession(response)
    }

    /**
     * Always sends acceptedTerms true. The nullable serializer means a JSON null reply sets the
     * current user to null.
     */
    suspend fun completeOnboarding(dateOfBirth: String) {
        val body = buildJsonObject {
            put("dateOfBirth", dateOfBirth)
            put("acceptedTerms", true)
        }
        val json = ApiClient.sendRequest("POST", "/auth/onboarding", body.toString())
        _currentUser.value = ApiClient.json.decodeFromString(User.serializer().nullable, json)
    }

    internal suspend fun fetchCurrentUser() {
        // runCatching catches every failure, so none of them reach runAction's error. Only a 401
        // changes state; any other failure leaves the user and the flags as they were.
        runCatching {
            val json = ApiClient.sendRequest("GET", "/auth/me", null)
            ApiClient.json.decodeFromString(User.serializer(), json)
        }.onSuccess {
            _currentUser.value = it
        }.onFailure {
            // A 401 means the stored session is no longer valid.
            if ((it as? ApiException)?.statusCode == 401) {
                // Clears the stored session first, then drops the ready flag, which switches
                // observers of the signed-in flag back to signed-out.
                repository.clearSession()
                _authReady.value = false
            }
        }
    }
}
