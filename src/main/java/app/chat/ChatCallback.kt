/*
 * Turns an image-picker launcher into a click callback; every launch asks for any image type.
 */
package app.chat

import androidx.activity.result.ActivityResultLauncher

/** Opens the image picker behind a photo button; [kind] tells the avatar (1) from the cover (2) button. */
class ChatCallback(private val picker: ActivityResultLauncher<String>, val kind: Int) : () -> Unit {
    override fun invoke() = picker.launch("image/*")
}
