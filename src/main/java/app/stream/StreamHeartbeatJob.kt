package app.stream

import app.api2.ApiClient
import kotlinx.coroutines.delay

// The host keeps its live stream marked alive by pinging the backend every 30s.
suspend fun runStreamHeartbeat(viewModel: CoHostViewModel) {
	// Only a host with a stream id sends heartbeats.
	if (viewModel.streamId.value == null || !viewModel.isHost.value) return
	while (true) {
		delay(30_000)
		viewModel.streamId.value?.let { id ->
			runCatching { ApiClient.post("/streams/$id/heartbeat", null) }
		}
		// Clearing the stream id or host role stops further pings.
		if (viewModel.streamId.value == null || !viewModel.isHost.value) break
	}
}
