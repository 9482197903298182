package app.api2

import A5.K_2
import N6.G_2
import N6.P_2
import app.auth.AppleAuthRepository
import app.config.ApiConfig
import app.core.model.ApiError
import b7.k_2
import b7.m_2
import f5.b_2
import f7.t_2
import f7.x_2
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import n7.l_2

internal object ApiClient {
    // region Properties
    @Volatile
    var refreshing = false
    /**
     * Extra fields in responses are ignored rather than failing decoding.
     */
    val json: m_2 = l_2.g { ignoreUnknownKeys = true }
    val monitor = Any()
    val refreshHttpClient: t_2 by lazy { t_2() }
    val httpClient: t_2 by lazy { t_2() }
    // endregion

    // region Public Properties
    val sessionLock = SessionLock()

    /**
     * Must be assigned before refreshAccessToken runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tokens: AppleAuthRepository
    // endregion

    // region Public Methods
    suspend fun delete(path: String) {
        sendRequest("DELETE", path)
    }

    suspend fun post(path: String, body: String) {
        sendRequest("POST", path, body)
    }
    // endregion

    // region Token Refresh
    fun refreshAccessToken(): RefreshResult {
        // With no stored refresh token, nothing is sent and the result is REJECTED.
        val refreshToken = tokens.state ?: return RefreshResult.REJECTED

        // Any exception while sending, such as a network error, counts as temporary and gives
        // RETRY_LATER, not REJECTED.
        val response = try {
            val body = l_2.s("""{"refreshToken":"$refreshToken"}""", b_2.w("application/json; charset=utf-8"))
            val builder = K_2()
            builder.K("${ApiConfig.baseUrl}/auth/refresh")
            builder.E("POST", body)
            val request = builder.p()
            refreshHttpClient.a(request).f()
        } catch (_: Exception) {
            return RefreshResult.RETRY_LATER
        }

        return try {
            response.use {
                if (!it.d()) {
                    // A rejected refresh token (401 or 403) gives REJECTED. Any other non-success
                    // code is treated as temporary and retried later.
                    return when (it.o) {
                        401, 403 -> RefreshResult.REJECTED
                        in 200..299 -> RefreshResult.SUCCESS
                        else -> RefreshResult.RETRY_LATER
                    }
                }

                // A missing body becomes "", which fails to parse, is caught below and gives
                // RETRY_LATER.
                val element = json.a(it.r?.i() ?: "", k_2.a) as JsonElement
                val accessToken = ((element as? JsonObject)?.get("accessToken") as? JsonPrimitive)?.content
                if (accessToken != null) {
                    val repository = tokens
                    // The in-memory token is set first so requests made next use it at once.
                    // Saving it is a separate step.
                    repository.accessToken = accessToken
                    G_2.A { repository.saveAccessToken(accessToken) }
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
        return G_2.F(P_2.c) {
            HttpRequestCall(body, method, path).execute()
        }
    }

    fun throwIfFailed(response: x_2): String {
        val responseBody = response.r?.i() ?: ""

        if (response.d()) return responseBody

        // The message is the body's "error" field when it parses. If it doesn't, the raw body is
        // used, or "HTTP <code>" when the body is blank.
        val serverMessage = runCatching {
            json.a(responseBody, ApiError.serializer()).error
        }.getOrNull() ?: if (responseBody.isBlank()) "HTTP ${response.o}" else responseBody

        throw ApiException(response.o, serverMessage)
    }
    // endregion
}
