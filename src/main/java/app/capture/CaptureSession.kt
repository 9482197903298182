/*
 * Owns one camera for a story photo. open acquires it, takePhoto writes a JPEG into the cache
 * directory and reports its uri, and release frees it. open must succeed before takePhoto can give
 * a picture.
 */
package app.capture

import android.content.Context
import android.hardware.Camera
import android.net.Uri
import java.io.File

/**
 * The story camera of one signed-in user: the back camera (android.hardware.Camera, which
 * Robolectric shadows), a still photo as a JPEG file, and its release.
 */
@Suppress("DEPRECATION")
class CaptureSession(private val context: Context, private val userId: String) {
    private var camera: Camera? = null

    /** Opens the camera; false when there is none or it is in use. */
    fun open(): Boolean {
        // A second open reuses the held camera, and a failed open is caught and leaves camera
        // null.
        if (camera == null) camera = runCatching { Camera.open() }.getOrNull()
        return camera != null
    }

    /** Takes a photo; [onPhoto] gets the file's Uri, or null when the camera gave no picture. */
    fun takePhoto(onPhoto: (Uri?) -> Unit) {
        val camera = camera ?: return onPhoto(null)
        camera.takePicture(null, null) { data, _ ->
            if (data == null || data.isEmpty()) {
                onPhoto(null)
            } else {
                // Names look like story-u1-<millis>.jpg, so photos taken in different milliseconds
                // don't overwrite each other.
                val file = File(context.cacheDir, "story-$userId-${System.currentTimeMillis()}.jpg")
                file.writeBytes(data)
                onPhoto(Uri.fromFile(file))
            }
        }
    }

    fun release() {
        camera?.release()
        camera = null
    }
}
