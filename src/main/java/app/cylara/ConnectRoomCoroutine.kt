/*
 * Connects the manager to the LiveKit room at the join info's URL with its token, with the camera
 * off and the microphone on only when enableAudio is set.
 */
package app.cylara

import app.core.model.LiveKitJoin
import app.livekit.LiveKitManager
import kotlinx.coroutines.CancellationException

internal class ConnectRoomCoroutine(
    private val manager: LiveKitManager,
    private val connectionInfo: LiveKitJoin,
    private val enableAudio: Boolean,
) : SuspendFunction0<Unit> {
    override suspend fun invoke() {
        try {
            manager.connect(
                url = connectionInfo.livekitUrl,
                token = connectionInfo.token,
                cameraEnabled = false,
                microphoneEnabled = enableAudio,
            )
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the launching scope can stop, instead of being turned
            // into an error message by the catch below.
            throw e
        } catch (e: Throwable) {
            // A failed connection shows as the manager's error, as one it catches itself does.
            manager.error.value = e.message ?: "Couldn't connect."
        }
    }
}
