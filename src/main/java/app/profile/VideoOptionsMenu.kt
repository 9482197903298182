package app.profile

import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

// Items of the reel options dropdown; each one closes the menu before running its action.
internal class VideoOptionsMenu(
    private val recordLauncher: ActivityResultLauncher<Void?>,
    private val shareAction: () -> Unit,
    private val reportAction: (List<String>) -> Unit,
    private val optionsState: State<List<String>>,
    private val viewModel: ProfileViewModel,
    private val reelId: String,
    private val reelUrl: String,
    private val dismissAction: () -> Unit,
    private val expanded: MutableState<Boolean>,
) : @Composable (ColumnScope) -> Unit {

    /**
     * Every item sets expanded to false before its action, so the menu is closed even if the
     * action opens another screen or fails.
     */
    @Composable
    override fun invoke(scope: ColumnScope) {
        // The launcher takes a Void? input, so null is the only value it can be given.
        DropdownMenuItem(
            text = { Text("Record") },
            onClick = {
                expanded.value = false
                recordLauncher.launch(null)
            },
        )
        DropdownMenuItem(
            text = { Text("Share") },
            onClick = {
                expanded.value = false
                shareAction()
            },
        )
        DropdownMenuItem(
            text = { Text("Report") },
            onClick = {
                expanded.value = false
                reportAction(optionsState.value)
            },
            // Only usable once there is something to choose from.
            enabled = !optionsState.value.isEmpty(),
        )
        DropdownMenuItem(
            text = { Text("Download") },
            onClick = {
                expanded.value = false
                viewModel.download(reelId, reelUrl)
            },
        )
        DropdownMenuItem(
            text = { Text("Dismiss") },
            onClick = {
                expanded.value = false
                dismissAction()
            },
        )
    }
}
