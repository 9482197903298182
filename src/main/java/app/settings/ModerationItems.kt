/*
 * Shared helpers for the moderation queue that work on star-typed Compose states and raw JSON.
 * refresh() fetches the queue, writes the entries, and clears the selection, note and error.
 * afterDecision() clears the error and writes Unit to the reload state to trigger a reload. The
 * casts are unchecked, so each state passed in must hold the type written to it.
 */
package app.settings

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.vector.ImageVector
import app.api2.ApiClient
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

/** Helpers of the moderation screens. */
object ModerationItems {
    /** The string [key] of a queue entry, report or evidence; "" when it is missing or not a string. */
    fun field(item: JsonObject, key: String): String = (item[key] as? JsonPrimitive)?.contentOrNull ?: ""

    /** After a decision: the error clears and the queue reloads. */
    @Suppress("UNCHECKED_CAST")
    fun afterDecision(reload: MutableState<*>, error: MutableState<*>) {
        (error as MutableState<Any?>).value = null
        (reload as MutableState<Any?>).value = Unit
    }

    /** The close icon of the reported-media viewer. */
    fun closeIcon(): ImageVector = Icons.Filled.Close

    /** Loads the queue (GET /moderation/reports): open reports and unreviewed uploads; the selection and note clear. */
    @Suppress("UNCHECKED_CAST")
    suspend fun refresh(items: MutableState<*>, selectedItem: MutableState<*>, note: MutableState<*>, error: MutableState<*>) {
        // On failure only the error is set, so the old entries and selection stay.
        try {
            // Entries that are not objects are dropped, and a missing or non-array items field
            // reads as an empty queue.
            val body = ApiClient.json.decodeFromString(JsonObject.serializer(), ApiClient.request("GET", "/moderation/reports", null))
            (items as MutableState<List<JsonObject>>).value = (body["items"] as? JsonArray)?.filterIsInstance<JsonObject>().orEmpty()
            (selectedItem as MutableState<JsonObject?>).value = null
            (note as MutableState<String>).value = ""
            (error as MutableState<String?>).value = null
        } catch (e: Exception) {
            (error as MutableState<String?>).value = e.message
        }
    }
}
