/*
 * When invoked, writes one value into a MutableState, and setterKind chooses it. The value can be
 * a fixed Boolean, a toggle of the current Boolean, null, a fixed Overlay, or one back step
 * computed from the current overlay. It always returns Unit.
 */
package app.feed

import androidx.compose.runtime.MutableState

import app.overlay.Overlay

class StateSetterAction(
    private val state: MutableState<Any?>,
    private val setterKind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        // Kinds 2, 3 and 4 negate the current value and throw if it is null or not a Boolean. Kind
        // 10 turns an Overlay.Child or Overlay.Detail into its parent, so a Child whose parent is
        // Home becomes Home. It keeps Page, Dialog, Sheet, Home and Viewer as they are and turns
        // null or any other overlay into null. Kinds above 28 or below 0 store false.
        when (setterKind) {
            0 -> state.value = true
            1 -> state.value = false
            2 -> state.value = !(state.value as Boolean)
            3 -> state.value = !(state.value as Boolean)
            4 -> state.value = !(state.value as Boolean)
            5 -> state.value = null
            6 -> state.value = null
            7 -> state.value = null
            8 -> state.value = null
            9 -> state.value = null
            // Back: nested overlays return to their parent, some stay open, the rest close.
            10 -> state.value = when (val prev = state.value as Overlay?) {
                is Overlay.Child -> prev.parent
                is Overlay.Detail -> prev.parent
                is Overlay.Page,
                is Overlay.Dialog,
                is Overlay.Sheet,
                Overlay.Home,
                is Overlay.Viewer -> prev
                else -> null
            }
            11 -> state.value = null
            12 -> state.value = null
            13 -> state.value = null
            14 -> state.value = Overlay.Menu
            15 -> state.value = null
            16 -> state.value = null
            17 -> state.value = Overlay.Tray
            18 -> state.value = Overlay.Popup
            19 -> state.value = Overlay.Drawer
            20 -> state.value = Overlay.Panel
            21 -> state.value = Overlay.Home
            22 -> state.value = Overlay.Tray
            23 -> state.value = Overlay.Drawer
            24 -> state.value = Overlay.Popup
            25 -> state.value = Overlay.Panel
            26 -> state.value = Overlay.Menu
            27 -> state.value = Overlay.Banner
            28 -> state.value = true
            else -> state.value = false
        }
        return Unit
    }
}
