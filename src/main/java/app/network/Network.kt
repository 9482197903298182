/*
 * Every function and property here delegates in one line to app.api2.ApiClient and adds no logic
 * of its own, so behaviour, errors and token state all live in that shared client.
 */
package app.network

import app.api2.ApiClient
import app.auth.AppleAuthRepository
import kotlinx.serialization.json.Json

/*
 * The request layer app.api.ApiClient sends through: the same client as app.api2.ApiClient, with
 * its token handling and ApiException errors.
 */

/** Sends the request and returns the response body. */
suspend fun request(method: String, path: String, body: String?): String = ApiClient.sendRequest(method, path, body)

suspend fun post(path: String, body: String?) = ApiClient.post(path, body)

suspend fun delete(path: String) = ApiClient.delete(path)

/** Ignores keys the models don't declare. */
val json: Json get() = ApiClient.json

/** The signed-in user's token store. */
fun getTokens(): AppleAuthRepository = ApiClient.tokens
