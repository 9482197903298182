/*
 * Each instance picks one fixed button label from an integer variant set at construction, and
 * invoke passes the matching string, together with p, to U3_2.b. The companion object exposes one
 * prebuilt instance for each of the nine variant constants.
 */
package app.stream

import P.U3_2
import T.p_2
import f6.b_2
import m0.w_2
import y.S_2

// Label content for the stream's text buttons and the "Open Settings" button.
class ButtonContent(private val variant: Int) : Function3<S_2, p_2, Int, Unit> {
    override fun invoke(sc: S_2, p: p_2, ch: Int) {
        // Several variants share a label: 1 and 2 both give "OK", 3 and 5 both give "Cancel", and
        // 8 has no branch of its own, so the else branch gives it "OK" too.
        when (variant) {
            VAR_END -> U3_2.b("End stream", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, p, 6, 0, 131070)
            VAR_OK, VAR_OK_CONFIRM -> U3_2.b("OK", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, p, 6, 0, 131070)
            VAR_CANCEL, VAR_CANCEL_ALT -> U3_2.b("Cancel", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, p, 6, 0, 131070)
            // Done and Reset are the only branches that pass a non-zero third argument (w_2.d and
            // b_2.f), and their last integer differs from the other calls.
            VAR_DONE -> U3_2.b("Done", null, w_2.d, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, p, 390, 0, 131066)
            VAR_RESET -> U3_2.b("Reset", null, b_2.f, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, p, 6, 0, 131066)
            VAR_OPEN_SETTINGS -> U3_2.b("Open Settings", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, p, 6, 0, 131070)
            else -> U3_2.b("OK", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, p, 6, 0, 131070)
        }
    }

    /**
     * The constructor is public, so an instance built with an integer outside 0 to 8 also reaches
     * the else branch and shows "OK".
     */
    companion object {
        private const val VAR_END = 0
        private const val VAR_OK = 1

        private const val VAR_OK_CONFIRM = 2
        private const val VAR_CANCEL = 3
        private const val VAR_DONE = 4
        private const val VAR_CANCEL_ALT = 5
        private const val VAR_RESET = 6
        private const val VAR_OPEN_SETTINGS = 7
        private const val VAR_DEFAULT_OK = 8
        @JvmField val endStreamButton = ButtonContent(VAR_END)
        @JvmField val okButton = ButtonContent(VAR_OK)

        @JvmField val okConfirmButton = ButtonContent(VAR_OK_CONFIRM)
        @JvmField val cancelButton = ButtonContent(VAR_CANCEL)
        @JvmField val doneButton = ButtonContent(VAR_DONE)
        @JvmField val cancelAltButton = ButtonContent(VAR_CANCEL_ALT)
        @JvmField val resetButton = ButtonContent(VAR_RESET)
        @JvmField val openSettingsButton = ButtonContent(VAR_OPEN_SETTINGS)
        @JvmField val defaultOkButton = ButtonContent(VAR_DEFAULT_OK)
    }
}
