package app.api2

import app.auth.AppleAuthRepository
import app.config.ApiConfig
import app.core.model.ApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

internal object ApiClient {
    // region Properties
    @Volatile
    var refreshing = false
    /**
     * Extra fields in responses are ignored rather than failing decoding.
     */
    val json: Json = Json { ignoreUnknownKeys = true }
    val monitor = Any()
    val refreshHttpClient: OkHttpClient by lazy { OkHttpClient() }
    val httpClient: OkHttpClient by lazy { OkHttpClient() }
    // endregion

    // region Public Properties
    val sessionLock = SessionLock()

    /**
     * Must be assigned before refreshAccessToken runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tokens: AppleAuthRepository

    /**
     * Cleared on each sign-in. Set when a refresh is REJECTED, so later 401s don't send the dead
     * refresh token again.
     */
    @Volatile
    var refreshAttempted = false

    /**
     * The signed-in user's access token, sent as `Authorization: Bearer`; null while tokens is
     * unassigned or signed out.
     */
    val accessToken: String? get() = if (::tokens.isInitialized) tokens.accessToken else null
    // endregion

    // region Public Methods
    suspend fun delete(path: String) {
        sendRequest("DELETE", path)
    }

    suspend fun request(method: String, path: String, body: String?): String = sendRequest(method, path, body)

    suspend fun post(path: String, body: String?) {
        sendRequest("POST", path, body)
    }
    // endregion

    // region Token Refresh
    fun refreshAccessToken(): RefreshResult {
        // With no stored refresh token, nothing is sent and the result is REJECTED.
        val refreshToken = tokens.refreshToken ?: return RefreshResult.REJECTED

        // Any exception while sending, such as a network error, counts as temporary and gives
        // RETRY_LATER, not REJECTED.
        val response = try {
            val body = """{"refreshToken":"$refreshToken"}""".toRequestBody("application/json; charset=utf-8".toMediaType())
            val builder = Request.Builder()
            builder.url("${ApiConfig.baseUrl}/auth/refresh")
            builder.method("POST", body)
            val request = builder.build()
            refreshHttpClient.newCall(request).execute()
        } catch (_: Exception) {
            return RefreshResult.RETRY_LATER
        }

        return try {
            response.use {
                if (!it.isSuccessful) {
                    // A rejected refresh token (401 or 403) gives REJECTED. Any other non-success
                    // code is treated as temporary and retried later.
                    return when (it.code) {
                        401, 403 -> RefreshResult.REJECTED
                        in 200..299 -> RefreshResult.SUCCESS
                        else -> RefreshResult.RETRY_LATER
                    }
                }

                // A missing body becomes "", which fails to parse, is caught below and gives
                // RETRY_LATER.
                val element = json.decodeFromString(JsonElement.serializer(), it.body?.string() ?: "")
                val accessToken = ((element as? JsonObject)?.get("accessToken") as? JsonPrimitive)?.content
                if (accessToken != null) {
                    val repository = tokens
                    // The in-memory token is set first so requests made next use it at once.
                    // Saving it is a separate step.
                    repository.accessToken = accessToken
                    runBlocking { repository.saveAccessToken(accessToken) }
                    RefreshResult.SUCCESS
                } else {
                    RefreshResult.RETRY_LATER
                }
            }
        } catch (_: Exception) {
            RefreshResult.RETRY_LATER
        }
    }
    // endregion

    // region Requests
    suspend fun sendRequest(method: String, path: String, body: String? = null): String {
        return withContext(Dispatchers.IO) {
            val token = accessToken
            try {
                HttpRequestCall(body, method, path).execute()
            } catch (e: ApiException) {
                // A 401 on a request that carried a token refreshes the session once, then the
                // request is sent once more.
                if (e.statusCode != 401 || token == null || !refreshAfterUnauthorized(token)) throw e
                HttpRequestCall(body, method, path).execute()
            }
        }
    }

    /**
     * One refresh at a time runs under the session lock. A request that waited while another
     * refreshed finds a new token and just retries.
     */
    private fun refreshAfterUnauthorized(failedToken: String): Boolean = sessionLock.withLock {
        when {
            accessToken != failedToken -> true
            refreshAttempted -> false
            else -> when (refreshAccessToken()) {
                RefreshResult.SUCCESS -> true
                RefreshResult.REJECTED -> { refreshAttempted = true; false }
                RefreshResult.RETRY_LATER -> false
            }
        }
    }

    fun throwIfFailed(response: Response): String {
        val responseBody = response.body?.string() ?: ""

        if (response.isSuccessful) return responseBody

        // The message is the body's "error" field when it parses. If it doesn't, the raw body is
        // used, or "HTTP <code>" when the body is blank.
        val serverMessage = runCatching {
            json.decodeFromString(ApiError.serializer(), responseBody).error
        }.getOrNull() ?: if (responseBody.isBlank()) "HTTP ${response.code}" else responseBody

        throw ApiException(response.code, serverMessage)
    }
    // endregion
}
