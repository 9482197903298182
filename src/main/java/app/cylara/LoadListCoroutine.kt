/*
 * Fetches the audio room list into Compose state, setting loading around the call and raising
 * failed on any error.
 */
package app.cylara

import androidx.compose.runtime.MutableState
import app.api.ApiClient
import app.core.model.CylaRaSummary

suspend fun loadListCoroutine(
    loading: MutableState<Boolean>,
    failed: MutableState<Boolean>,
    items: MutableState<List<CylaRaSummary>>,
) {
    loading.value = true
    failed.value = false
    val result = runCatching { ApiClient.fetchAudioRooms() }
    // On failure, items keeps its previous list.
    result.getOrNull()?.let { items.value = it }
    if (result.isFailure) failed.value = true
    loading.value = false
}
