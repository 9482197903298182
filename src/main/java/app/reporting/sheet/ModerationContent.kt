/*
 * Provides three composables for a moderation sheet, all driven by MutableState objects the caller
 * owns and shares. BlockConfirmButton runs BlockUserAction in the caller's coroutine scope.
 * BlockUserAction, not the button, clears the blocking and busy flags and sets any error.
 * ReelViewer pages through reels full screen and opens an options sheet once a page sets
 * selectedReel. ReviewForm reads its media either from the item or from the report, depending on
 * itemType, and writes the note and checkbox edits back into the caller's state.
 */
package app.reporting.sheet

import app.settings.ModerationItems
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Checkbox
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.media.RemoteImage
import app.media.VideoPlayer
import app.core.model.Reel
import app.profile.ActionIconButton
import app.profile.ProfileViewModel
import app.profile.ReelPage
import app.feed.ReelComments as ReelOptionsSheet
import app.reporting.review.ReviewLabels
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject

internal object ModerationContent {

    @Composable
    fun BlockConfirmButton(
        onBlock: () -> Unit,
        onDone: () -> Unit,
        scope: CoroutineScope,
        blocking: MutableState<Boolean>,
        errorMessage: MutableState<String?>,
        busy: MutableState<Boolean>,
        userId: String,
    ) {
        // The button reads blocking only to disable itself while it is true. Nothing in this
        // composable sets that flag to true.
        TextButton(
            onClick = {
                scope.launch {
                    // A fresh action is built per click. It sets blocking to false on both success
                    // and failure, fills errorMessage only on failure, and always resets busy.
                    BlockUserAction(userId, onBlock, onDone, blocking, errorMessage, busy)()
                }
            },
            enabled = !blocking.value,
        ) {
            BlockButtonLabel(blocking)
        }
    }

    @Composable
    fun ReelViewer(
        reels: MutableState<List<Reel>>,
        initialReelId: String,
        viewModel: ProfileViewModel,
        userId: String,
        selectedReel: MutableState<Reel?>,
        viewerOpen: MutableState<Boolean>,
        profileUserId: String,
    ) {
        // Falls back to the first page when the requested reel is not in the list.
        val initialPage = reels.value.indexOfFirst { it.id == initialReelId }.coerceAtLeast(0)
        // The page-count lambda reads reels.value on each call, so the pager follows a replaced
        // list. The initial page only applies when the state is first remembered. With reels a, b,
        // c and initialReelId "b", paging starts at page 1. An unknown id gives -1, which is
        // coerced to 0.
        val pagerState = rememberPagerState(initialPage = initialPage) { reels.value.size }
        Box(Modifier.fillMaxSize().background(Color.Black)) {
            // Each page gets the shared reels and selectedReel states, so a page can select a reel
            // and open the sheet below.
            VerticalPager(state = pagerState) { page ->
                ReelPage(page, pagerState, viewModel, userId, reels, selectedReel)
            }
            // The close button is declared after the pager, so it draws on top. Status bar padding
            // keeps it clear of the system bar.
            Box(Modifier.statusBarsPadding().padding(12.dp)) {
                ActionIconButton(ModerationItems.closeIcon(), "Close") { viewerOpen.value = false }
            }
        }
        // The sheet shows whenever a reel is selected. Dismissing it clears the selection, and its
        // other callback reloads the reels for profileUserId with userId.
        selectedReel.value?.let { reel ->
            ReelOptionsSheet(
                reel,
                { selectedReel.value = null },
                { viewModel.reloadReels(profileUserId, userId) },
            )
        }
    }

    @Composable
    fun ReviewForm(
        item: JsonObject,
        itemType: MutableState<String>,
        report: MutableState<JsonObject?>,
        note: MutableState<String>,
        sensitive: MutableState<Boolean>,
        explicit: MutableState<Boolean>,
        error: MutableState<String?>,
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Only the "asset" type reads the item's own "url". Every other type reads "mediaURL"
            // from the report, or gets an empty string while the report is null.
            val mediaUrl = if (itemType.value == "asset") {
                ModerationItems.field(item, "url")
            } else {
                report.value?.let { ModerationItems.field(it, "mediaURL") } ?: ""
            }
            val contentType = if (itemType.value == "asset") {
                ModerationItems.field(item, "contentType")
            } else {
                report.value?.let { ModerationItems.field(it, "contentType") } ?: ""
            }
            // The preview box is skipped when the URL is blank.
            if (!mediaUrl.isBlank()) {
                Box(Modifier.fillMaxWidth().height(180.dp)) {
                    // A content type like "video/mp4" plays as video. "image/png" or an empty type
                    // falls back to an image.
                    if (contentType.startsWith("video/")) {
                        VideoPlayer(mediaUrl, null, true)
                    } else {
                        RemoteImage(mediaUrl, "Reported media", Modifier.fillMaxSize())
                    }
                }
            }
            // Only "report" items show text evidence; other non-asset types get media but no text.
            if (itemType.value == "report") {
                val text = report.value?.let { ModerationItems.field(it, "text") } ?: ""
                Text(if (text.isBlank()) "No text evidence. Review the reported media before taking action." else text)
            }
            OutlinedTextField(
                value = note.value,
                onValueChange = { note.value = it },
                label = ReviewLabels.textFieldLabel,
            )
            // These checkboxes appear only for assets and write straight into the caller's state.
            if (itemType.value == "asset") {
                Row {
                    Checkbox(checked = sensitive.value, onCheckedChange = { sensitive.value = it })
                    Text("Sensitive content")
                }
                Row {
                    Checkbox(checked = explicit.value, onCheckedChange = { explicit.value = it })
                    Text("Explicit language")
                }
            }
            // The error is only displayed here; this form never sets it.
            error.value?.let { Text(it) }
        }
    }
}
