package app.stream

import android.util.Log

// Watch side: fetch a viewer token, connect, count the viewer, and start the
// invite poll + auto-leave watcher. A failed token fetch surfaces as a
// user-visible error.
suspend fun runStreamJoin(viewModel: CoHostViewModel, streamId: String) {
	// Only the token fetch is guarded; exceptions from connect or the two starters propagate to
	// the caller.
	runCatching {
		app.api.ApiClient.fetchViewerToken(streamId)
	}.onSuccess { join ->
		viewModel.room.connect(join.livekitUrl, join.token, false, false)
		// The viewer count is best-effort — a failed count must not break the watch.
		runCatching { app.api.ApiClient.updateViewerCount(streamId, 1) }
		// Started only after connect returns.
		viewModel.startSignalPoll()
		viewModel.startHostLeaveWatch()
	}.onFailure {
		Log.e("TrybeStream", "watch failed", it)
		viewModel.errorMessage.value = it.message ?: "Couldn't join the stream."
	}
}
