/*
 * Connects with the join's URL and token, enabling camera and microphone only when publish is
 * true.
 */
package app.cylara

import app.core.model.LiveKitJoin
import app.livekit.LiveKitManager

suspend fun joinRoomCoroutine(connector: LiveKitManager, join: LiveKitJoin, publish: Boolean) {
    connector.connect(join.livekitUrl, join.token, cameraEnabled = publish, microphoneEnabled = publish)
}
