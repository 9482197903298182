/*
 * Sends the chosen decision for one moderation item and then updates the queue state. actionKind
 * picks both the endpoint and the body shape. Asset items get a review with the decision and the
 * two content flags, and every other kind gets a report resolution with an action. On success, the
 * selection is cleared and ModerationItems.afterDecision receives the reload and error states.
 */
package app.settings

import androidx.compose.runtime.MutableState
import app.api2.ApiClient
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

// Submit a moderation decision to the asset review or the report resolution endpoint.
suspend fun CoroutineScope.submitDecisionCoroutine(item: JsonObject, isActionLoading: MutableState<Boolean>, action: String, moderationNote: MutableState<String>, actionKind: MutableState<String>, sensitive: MutableState<Boolean>, explicitLanguage: MutableState<Boolean>, selectedItem: MutableState<JsonObject?>, triggerReload: MutableState<Unit>, errorMsg: MutableState<String?>) {
        // Trimmed once up front, so the note sent matches the trimmed length the button checked.
        val note = moderationNote.value.trim()
                    isActionLoading.value = true
                    try {
                        val id = ModerationItems.field(item, "id")
                        // Example: id abc with kind asset posts to /moderation/assets/abc/review;
                        // with kind report it posts to /moderation/reports/abc/resolve.
                        val path = if (actionKind.value == "asset") "/moderation/assets/$id/review" else "/moderation/reports/$id/resolve"
                        val body = buildJsonObject {
                            put("note", note)
                            if (actionKind.value == "asset") {
                                put("decision", action)
                                put("sensitive", sensitive.value)
                                put("explicitLanguage", explicitLanguage.value)
                            } else put("action", action)
                        }
                        ApiClient.post(path, body.toString())
                        // The selection is cleared only after a successful post, so a failed
                        // request leaves the item open for another try.
                        selectedItem.value = null
                        ModerationItems.afterDecision(triggerReload, errorMsg)
                    } catch (e: CancellationException) {
                        // Rethrown so that cancelling the scope ends the coroutine instead of
                        // being shown as an error message.
                        throw e
                    } catch (e: Exception) {
                        errorMsg.value = e.message
                    } finally {
                        isActionLoading.value = false
                    }
                }
