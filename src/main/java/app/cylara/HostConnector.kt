/*
 * Fetches a viewer token for host A's stream and joins the returned room with it; without a host A
 * stream id it does nothing.
 */
package app.cylara

import android.util.Log
import androidx.compose.runtime.MutableState
import app.api.ApiClient
import app.core.model.LiveHost
import app.livekit.LiveKitManager

public class HostConnector(
  public val hostState: MutableState<LiveHost>,
  public val roomConnector: LiveKitManager,
) {
  public suspend fun connect() {
    val aStreamId = hostState.value.hostAStreamId ?: return Unit
    val result = runCatching {
        ApiClient.fetchViewerToken(aStreamId)
    }
    val joinInfo = result.getOrNull()
    if (joinInfo != null) {
        // Only the token fetch is caught; an exception from connect itself reaches the caller.
        roomConnector.connect(joinInfo.livekitUrl, joinInfo.token, false, false)
    }
    result.onFailure { e -> Log.e("ArenaLive", "connect host A ($aStreamId) failed", e) }
  }
}
