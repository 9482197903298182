/*
 * Process-wide picture-in-picture state. Screens set autoEnterEnabled and aspectRatio and tell
 * MainActivity through pipCallback. pipModeState exposes whether the activity is in PiP now. The
 * fields are plain vars with no locking.
 */
package pip

import android.util.Rational
import kotlinx.coroutines.flow.MutableStateFlow

/** Picture-in-picture settings shared between the screens that play video and MainActivity. */
object PipController {
    /** Set by MainActivity while it lives: applies new auto-enter settings. */
    var pipCallback: ((Boolean, Rational?) -> Unit)? = null
    /**
     * False by default; CallScreen sets it true while a video call is shown and back to false when
     * the call screen leaves.
     */
    var autoEnterEnabled = false
    /**
     * May stay null; it is passed to the callback as it is.
     */
    var aspectRatio: Rational? = null
    /** Whether the activity is in picture-in-picture mode now. */
    val pipModeState = MutableStateFlow(false)
}
