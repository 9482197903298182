package app.feed

import app.api.ApiClient

/** Collects ApiClient's events for as long as the calling scope is active. */
suspend fun collectBlockEvents(viewModel: ReelsViewModel) {
    // Events are handled one at a time, so the next emission waits until this call returns.
    ApiClient.blockEvents.collect { event ->
        viewModel.apply { applyBlockEvent(event) }
    }
}
