/*
 * Joins host B's stream as a viewer by fetching a viewer token for hostBStreamId, then connecting
 * through LiveKitManager.
 */
package app.cylara

import android.util.Log
import androidx.compose.runtime.MutableState
import app.api.ApiClient
import app.core.model.CylaRa
import app.livekit.LiveKitManager

private suspend fun hostBConnectCoroutine(
    hostBState: MutableState<CylaRa>,
    connector: LiveKitManager
) {
    // Without a B stream id there is nothing to join.
    val bStreamId = hostBState.value.hostBStreamId ?: return
    runCatching { ApiClient.fetchViewerToken(bStreamId) }
        .onSuccess { join -> connector.connect(join.livekitUrl, join.token, false, false) }
        .onFailure { Log.e("AcmeBattle", "connect host B ($bStreamId) failed", it) }
}
