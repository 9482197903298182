/*
 * Acts as one of two single-argument callbacks, depending on which constructor built it. Kind 0
 * takes a picked image Uri and uploads it as a photo in a coroutine. Kind 1 is the body of a
 * disposable effect: it opens a LiveKit room with a front-camera preview track and tears it down
 * on disposal. The four untyped fields are cast back to the right type for each kind inside
 * invoke.
 */
package app.chat

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import app.core.model.User
import io.livekit.android.LiveKit
import io.livekit.android.room.Room
import io.livekit.android.room.track.CameraPosition
import io.livekit.android.room.track.LocalVideoTrack
import io.livekit.android.room.track.LocalVideoTrackOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Only kind 0 takes the photo path in invoke; every other value runs the camera preview path.
 */
internal class CameraPreviewCallback private constructor(
    private val kind: Int,
    private val context: Context,
    private val scopeOrState: Any?,
    private val roomState: Any?,
    private val trackState: Any?,
    private val errorState: Any?,
) : (Any?) -> Any? {

    /**
     * Photo path: scopeOrState holds the scope, roomState the conversation id, trackState the
     * recipient and errorState the view model.
     */
    constructor(
        scope: CoroutineScope,
        context: Context,
        conversationId: String,
        recipient: User,
        viewModel: ChatViewModel,
    ) : this(0, context, scope, conversationId, recipient, viewModel)

    /**
     * Preview path: the states are stored in the order enabled, room, track, errored.
     */
    constructor(
        isEnabled: MutableState<Boolean>,
        room: MutableState<Room?>,
        track: MutableState<LocalVideoTrack?>,
        errored: MutableState<Boolean>,
        context: Context,
    ) : this(1, context, isEnabled, room, track, errored)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        if (kind == 0) {
            // A null Uri launches nothing, and the call still returns Unit.
            val uri = p1 as Uri?
            if (uri != null) {
                (scopeOrState as CoroutineScope).launch {
                    // PhotoUploader is built first and then invoked with the launched coroutine's
                    // scope as its argument.
                    PhotoUploader(
                        context,
                        uri,
                        roomState as String,
                        trackState as User,
                        errorState as ChatViewModel,
                    )(this)
                }
            }
            return Unit
        }

        val previewEffectScope = p1 as DisposableEffectScope
        val isEnabled = scopeOrState as MutableState<Boolean>
        val room = roomState as MutableState<io.livekit.android.room.Room?>
        val track = trackState as MutableState<io.livekit.android.room.track.LocalVideoTrack?>
        val errored = errorState as MutableState<Boolean?>
        // A room is opened only while the preview is enabled and no room is stored, so a run that
        // finds a room already set does not create a second one.
        if (isEnabled.value && room.value == null) {
            // This is declared outside the try so the catch block can release a room that was
            // created before a later step threw.
            var camRoom: Room? = null
            try {
                camRoom = LiveKit.create(context.applicationContext)
                val camTrack = camRoom.localParticipant.createVideoTrack(
                    name = "preview",
                    options = LocalVideoTrackOptions(position = CameraPosition.FRONT),
                )
                // Room and track are stored only after capture has started, so the states never
                // hold a preview that failed partway through setup.
                camTrack.startCapture()
                room.value = camRoom
                track.value = camTrack
            } catch (e: Throwable) {
                Log.e("AcmeStream", "camera preview failed", e)
                // On failure the room and track states stay as they were, and the room made here
                // is released.
                camRoom?.release()
                errored.value = true
            }
        }
        // Disposal stops capture and releases whatever room the states hold, including one created
        // by an earlier run, and clears them so a later run opens a new one.
        return previewEffectScope.onDispose {
            track.value?.stopCapture()
            room.value?.release()
            track.value = null
            room.value = null
        }
    }
}
