/*
 * Calls the view model's refresh each time run is invoked.
 */
package app.stream

class RefreshStreamJob(
    private val viewModel: StreamViewModel,
) {
    suspend fun run() {
        viewModel.refresh()
    }
}
