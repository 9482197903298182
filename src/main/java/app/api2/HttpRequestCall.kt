/*
 * Builds one HTTP request from a method, a path and an optional JSON body, and sends it through
 * ApiClient's shared client. It returns the response body text, or throws through
 * ApiClient.throwIfFailed. ApiClient.sendRequest makes a new instance for each attempt, and the
 * bearer token is read inside execute, so a retry after a refresh sends the new token.
 */
package app.api2

import app.config.ApiConfig
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

internal class HttpRequestCall(
    private val body: String?,
    private val method: String,
    private val path: String,
) {
    // region Public Methods
    fun execute(): String {
        val requestBody = when {
            body != null -> body.toRequestBody("application/json; charset=utf-8".toMediaType())
            // POST and PATCH with no body still send an empty JSON object, while other methods
            // send no body.
            method == "POST" || method == "PATCH" -> "{}".toRequestBody("application/json; charset=utf-8".toMediaType())
            else -> null
        }

        val builder = Request.Builder()
        builder.url("${ApiConfig.baseUrl.trimEnd('/')}$path")
        builder.method(method, requestBody)
        // The signed-in user's access token goes with every request.
        ApiClient.accessToken?.let { builder.header("Authorization", "Bearer $it") }
        val request = builder.build()

        return ApiClient.httpClient.newCall(request).execute().use { response ->
            ApiClient.throwIfFailed(response)
        }
    }
    // endregion
}
