/*
 * Fetches one report by the item's id and decodes the response into a JsonObject. On success, it
 * opens the report for a decision by filling the selection states. A loading flag is raised before
 * the request and lowered after it. Any failure only sets the error message and leaves the earlier
 * selection and note as they were.
 */
package app.settings

import androidx.compose.runtime.MutableState
import app.api2.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.JsonObject

// Load the full backend-provided moderation item detail and reset the decision UI.
suspend fun CoroutineScope.loadReportCoroutine(item: JsonObject, isLoadingDetail: MutableState<Boolean>, selectedDetail: MutableState<JsonObject?>, actionKind: MutableState<String>, selectedItem: MutableState<JsonObject?>, moderationNote: MutableState<String>, errorMsg: MutableState<String?>) {
                    isLoadingDetail.value = true
                    try {
                        val raw = ApiClient.sendRequest("GET", "/moderation/reports/${ModerationItems.field(item, "id")}", null)
                        val obj = ApiClient.json.decodeFromString(JsonObject.serializer(), raw)
                        // Only the evidence member is kept; if it is missing or not an object, the
                        // detail becomes null while the item is still selected.
                        selectedDetail.value = obj["evidence"] as? JsonObject
                        actionKind.value = "report"
                        selectedItem.value = item
                        moderationNote.value = ""
                    } catch (e: Exception) {
                        errorMsg.value = e.message
                    } finally {
                        // Runs after success and failure alike, so the loading flag is always
                        // cleared.
                        isLoadingDetail.value = false
                    }
                }
