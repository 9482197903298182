/*
 * Sends these preferences as a PATCH and stores the decoded reply, holding the loading flag for
 * the whole call.
 */
package app.settings

import androidx.compose.runtime.MutableState
import app.api2.ApiClient
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

suspend fun ModerationPreferences.updateModerationPreferences(
    loading: MutableState<Boolean>,
    result: MutableState<ModerationPreferences?>,
    error: MutableState<String?>,
) {
    loading.value = true
    try {
        // With encodeDefaults, fields left at their default values still go into the body, so the
        // server gets the full set.
        val body = Json { encodeDefaults = true }.encodeToString(ModerationPreferences.serializer(), this)
        val json = ApiClient.json
        val response = ApiClient.request("PATCH", "/moderation/preferences", body)
        // The nullable serializer accepts a JSON null reply, which sets result to null.
        result.value = json.decodeFromString(
            ModerationPreferences.serializer().nullable,
            response,
        )
        error.value = null
    } catch (e: Exception) {
        // The stored text is the exception message, which may itself be null.
        error.value = e.message
    } finally {
        loading.value = false
    }
}
