/*
 * Chooses the signed-in shell's body by tab index and turns each tab's navigation callbacks into
 * Overlay requests passed to onOpenOverlay. With chromeHidden the bottom padding is dropped so
 * content reaches the screen edge. The profile tab swaps in the wallet in place, lets back close
 * it before the tab is left, and draws a story button over the profile.
 */
package app.main

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.auth.AuthViewModel
import app.billing.PurchaseManager
import app.billing.WalletScreen
import app.chat.ChatViewModel
import app.chat.InboxScreen
import app.core.model.User
import app.cylara.LiveHubScreen
import app.cylara.LiveHubViewModel
import app.feed.ReelsViewModel
import app.feed.VideosTab
import app.profile.ProfileTabScreen
import app.profile.ProfileViewModel

/**
 * The content of the signed-in shell's tabs: 0 Home and 1 Reels (the feed), 2 Live (the live hub, with
 * Go Live), 3 Inbox and 4 Profile (the own profile, its wallet and stories). Overlays open through [onOpenOverlay].
 */
@Composable
fun MainTabs(
    padding: PaddingValues,
    chromeHidden: Boolean,
    myId: String?,
    feedViewModel: ReelsViewModel,
    chatViewModel: ChatViewModel,
    selectedTab: Int,
    onSelectTab: (Int) -> Unit,
    onOpenOverlay: (Overlay) -> Unit,
    currentUser: User?,
    auth: AuthViewModel,
) {
    // Every stream opened from the feed or the hub becomes a WatchLive overlay, so watching is
    // handled in one place.
    val openStream = { stream: app.core.model.StreamItem -> onOpenOverlay(Overlay.WatchLive(stream)) }
    // With chromeHidden the scaffold's bottom padding is dropped, so the tab draws to the bottom
    // edge.
    Box(Modifier.fillMaxSize().padding(bottom = if (chromeHidden) 0.dp else padding.calculateBottomPadding())) {
        when (selectedTab) {
            0, 1 -> VideosTab(
                myId, openStream, { onOpenOverlay(Overlay.Search) }, { onOpenOverlay(Overlay.Notifications) },
                { onOpenOverlay(Overlay.Upload) }, { onOpenOverlay(Overlay.Capture) }, feedViewModel,
            )
            2 -> {
                // Obtained from the surrounding ViewModelStoreOwner, not this branch, so the hub
                // keeps its state when the user switches tabs and comes back.
                val hub = viewModel<LiveHubViewModel>()
                // A host picked in the hub's search is challenged from the user's own live.
                LiveHubScreen(hub, { onSelectTab(0) }, openStream, { onOpenOverlay(Overlay.Notifications) }) { onOpenOverlay(Overlay.GoLive(it)) }
                // Only over the hub itself: live events and audio rooms have their own buttons there.
                if (hub.section.intValue == LiveHubViewModel.HUB) {
                    Button({ onOpenOverlay(Overlay.GoLive()) }, Modifier.align(Alignment.BottomEnd).padding(16.dp)) { Text("Go Live") }
                }
            }
            // Only the first participant is passed on; a conversation with none opens nothing.
            3 -> InboxScreen(chatViewModel, null) { conversation ->
                conversation.participants.firstOrNull()?.let { onOpenOverlay(Overlay.Chat(conversation.id, it)) }
            }
            else -> ProfileTab(currentUser?.id ?: myId ?: return@Box, onSelectTab, onOpenOverlay)
        }
    }
}

/** The own profile; its Coins stat opens the wallet, and its stories open in the story viewer. */
@Composable
private fun ProfileTab(myId: String, onSelectTab: (Int) -> Unit, onOpenOverlay: (Overlay) -> Unit) {
    val context = LocalContext.current
    var walletOpen by remember { mutableStateOf(false) }
    // Set up before the early return and active only while the wallet is open, so back closes the
    // wallet instead of leaving the screen.
    BackHandler(walletOpen) { walletOpen = false }
    // The early return draws only the wallet; the PurchaseManager is reused across recompositions
    // while the wallet is open, and a new one is made each time it reopens.
    if (walletOpen) return WalletScreen(remember { PurchaseManager(context, myId) }) { walletOpen = false }
    // Keyed by the user id, so another signed-in user gets its own view model rather than the
    // previous one's state.
    val viewModel: ProfileViewModel = viewModel(key = "profile-$myId")
    ProfileTabScreen(
        myId, myId, null, null, null,
        onOpenWallet = { walletOpen = true },
        onOpenSettings = { onOpenOverlay(Overlay.Settings) },
        onMessageUser = null,
        onBack = { onSelectTab(0) },
        onOpenPost = { onOpenOverlay(Overlay.WatchLive(it)) },
        onOpenUser = { if (it != myId) onOpenOverlay(Overlay.Profile(it)) },
        viewModel = viewModel,
    )
    // Called after the profile so the button is drawn over it.
    ViewStoryButton(viewModel, onOpenOverlay)
}

/** "View story" over a profile whose user has stories; it opens them in the story viewer. */
@Composable
fun ViewStoryButton(viewModel: ProfileViewModel, onOpenOverlay: (Overlay) -> Unit) {
    val stories by viewModel.stories.collectAsState()
    // Nothing is drawn until the list of stories is non-empty.
    if (stories.isNotEmpty()) {
        Box(Modifier.fillMaxSize().statusBarsPadding(), contentAlignment = Alignment.TopCenter) {
            TextButton({ onOpenOverlay(Overlay.Stories(stories)) }) { Text("View story") }
        }
    }
}
