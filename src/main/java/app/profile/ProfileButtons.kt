/*
 * Renders a fixed button label as a Compose Text chosen by an integer index, with six shared
 * preset instances in the companion for indexes 0 to 5.
 */
package app.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

class ProfileButtons(val index: Int) {

    companion object {
        @JvmField val changeCoverButton = ProfileButtons(0)
        @JvmField val okButton = ProfileButtons(1)
        @JvmField val cancelButton = ProfileButtons(2)
        @JvmField val uploadReelButton = ProfileButtons(3)
        @JvmField val messageButton = ProfileButtons(4)
        @JvmField val deleteButton = ProfileButtons(5)
    }

    @Composable
    operator fun invoke(buttons: RowScope) {
        // Any index outside 0 to 5 falls back to the same "Delete" label as index 5.
        when (index) {
            0 -> Text("Change cover photo")
            1 -> Text("OK")
            2 -> Text("Cancel")
            3 -> Text("Upload Reel")
            4 -> Text("Message")
            5 -> Text("Delete")
            else -> Text("Delete")
        }
    }
}
