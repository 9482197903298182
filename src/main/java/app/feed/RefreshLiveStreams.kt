package app.feed

import app.api.ApiClient

/** Collects ApiClient's events for as long as the calling scope is active. */
suspend fun refreshLiveStreams(viewModel: ReelsViewModel) {
    // Tokens are handled one at a time, so the next emission waits until this call returns.
    ApiClient.blockEvents.collect { loadToken ->
        viewModel.apply { applyBlockEvent(loadToken) }
    }
}
