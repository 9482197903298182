package app.api2

import A5.K_2
import app.config.ApiConfig
import f5.b_2
import n7.l_2

internal class HttpRequestCall(
    private val body: String?,
    private val method: String,
    private val path: String,
) {
    // region Public Methods
    fun execute(): String {
        val requestBody = when {
            body != null -> l_2.s(body, b_2.w("application/json; charset=utf-8"))
            // POST and PATCH always send a body; without one they send "{}" as JSON. Other methods
            // with no body pass null.
            method == "POST" || method == "PATCH" -> l_2.s("{}", b_2.w("application/json; charset=utf-8"))
            else -> null
        }

        val builder = K_2()
        // Trims trailing slashes so a base ending in "/" plus a path starting with "/" gives one
        // slash.
        builder.K("${ApiConfig.baseUrl.trimEnd('/')}$path")
        builder.E(method, requestBody)
        val request = builder.p()

        // use closes the response after throwIfFailed reads the body, including when it throws
        // ApiException.
        return ApiClient.httpClient.a(request).f().use { response ->
            ApiClient.throwIfFailed(response)
        }
    }
    // endregion
}
