package app.cylara

import app.core.model.LiveKitJoin
import app.livekit.LiveKitManager

internal class ConnectRoomCoroutine(
    private val room: LiveKitManager,
    private val connectionInfo: LiveKitJoin,
    private val enableAudio: Boolean,
) : SuspendFunction0<Unit> {
    override suspend fun invoke() {
        try {
            // Video is never published; the microphone is enabled only when enableAudio is true.
            room.connect(
                url = connectionInfo.livekitUrl,
                token = connectionInfo.token,
                cameraEnabled = false,
                microphoneEnabled = enableAudio,
            )
        } catch (_: Throwable) {
            // Connection failures are ignored here.
        }
    }
}
