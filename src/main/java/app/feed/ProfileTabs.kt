/*
 * Chooses the profile area's content from the integer held in selectedTab, inside a Scaffold whose
 * bottom inset can be switched off. Every branch connects its screen to the shared navigationState
 * through small callback objects, each built with a distinct integer, and some branches also
 * receive selectedTab itself. All state is owned by the caller. Reading selectedTab, chatState and
 * hideBottomPadding here means that a change in any of them recomposes this function and switches
 * or re-lays out the content. The last branch also gets a ProfileTabViewModel from the view model
 * store, keyed per username.
 */
package app.feed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.cylara.LiveHubScreen
import app.cylara.LiveHubViewModel
import app.chat.ChatTab
import app.chat.state.ChatUiState
import app.media.PreloadFeedMedia
import app.navigation.AppNavigator
import app.navigation.actions.NavigationAction
import app.profile.ProfileTabScreen
import app.profile.ProfileTabViewModel
import app.screens.ProfileCallback
import app.tabs.TabAction
import app.ui.theme.AppBackground

/** Shows the content of the selected profile tab. */
@Composable
fun ProfileTabs(
    hideBottomPadding: MutableState<Boolean>,
    username: String?,
    profileVM: ReelsViewModel,
    liveHubVM: LiveHubViewModel,
    selectedTab: MutableIntState,
    navigationState: MutableState<Any?>,
    chatState: MutableState<ChatUiState>,
    navigator: AppNavigator,
) {
    // The bottom inset comes from the Scaffold's content padding. When hideBottomPadding is true,
    // the box reaches the bottom edge instead, and flipping the flag recomposes the box with the
    // other padding.
    Scaffold { pad ->
        Box(
            modifier =
                Modifier
                    .fillMaxSize()
                    .background(AppBackground)
                    .padding(bottom = if (hideBottomPadding.value) 0.dp else pad.calculateBottomPadding()),
        ) {
            // Any index other than 0 to 3 falls through to the profile tab screen.
            when (selectedTab.intValue) {
                // Tab 0 gives VideosTab the username, one ProfileCallback and four FeedActions,
                // all built on navigationState, plus the reels view model.
                0 -> {
                    // Remembering the callbacks keeps the same instances across recompositions.
                    val onSelect = remember { ProfileCallback(navigationState, 18) }
                    val onFirst = remember { FeedAction(navigationState, 17) }
                    val onSecond = remember { FeedAction(navigationState, 18) }
                    val onThird = remember { FeedAction(navigationState, 19) }
                    val onFourth = remember { FeedAction(navigationState, 20) }
                    VideosTab(username, onSelect, onFirst, onSecond, onThird, onFourth, profileVM)
                }
                // Tab 1 hands only the reels view model and one ProfileCallback to h.
                1 -> {
                    val onSelect = remember { ProfileCallback(navigationState, 21) }
                    android.support.v4.media.session.h(profileVM, onSelect)
                }
                2 -> {
                    // chatState.value is read during composition, so writing a new ChatUiState to
                    // that state recomposes the chat tab with it.
                    val state = chatState.value
                    val onSelect = remember { ProfileCallback(navigationState, 22) }
                    // These remember calls have no keys. Each callback is created once per entry
                    // of this branch into composition, so leaving tab 2 and coming back builds new
                    // instances.
                    val onFirst = remember { FeedAction(navigationState, 21) }
                    val onSecond = remember { FeedAction(navigationState, 22) }
                    val onThird = remember { FeedAction(navigationState, 24) }
                    val onFourth = remember { FeedAction(navigationState, 23) }
                    val onFifth = remember { FeedAction(navigationState, 25) }
                    ChatTab(state, onSelect, onFirst, onSecond, onThird, onFourth, onFifth)
                }
                // Tab 3 shows the live hub with a ProfileCallback and a TabAction.
                3 -> {
                    // TabAction holds the MutableIntState itself rather than its current value, so
                    // it can read or write the selected index later.
                    val onTabAction = remember { TabAction(selectedTab, 1) }
                    val onSelect = remember { ProfileCallback(navigationState, 23) }
                    LiveHubScreen(liveHubVM, onTabAction, onSelect)
                }
                else -> {
                    // With no username, this branch renders nothing inside the padded box.
                    if (username != null) {
                        // The key includes the username, so each username gets its own
                        // ProfileTabViewModel instead of reusing the one created for an earlier
                        // username.
                        val tabVM: ProfileTabViewModel = viewModel(key = "profile-tab-$username")
                        // This is the only callback keyed on its input. It is rebuilt when the
                        // navigator changes, while the key-less callbacks keep the navigationState
                        // they first captured.
                        val onNavigate = remember(navigator) { NavigationAction(navigator, 4) }
                        // Like the other branches, the profile screen's callbacks are created once
                        // while this branch stays in composition and are dropped when another tab
                        // is selected.
                        val onSelect = remember { ProfileCallback(navigationState, 24) }
                        val onFirst = remember { FeedAction(navigationState, 26) }
                        val onSecond = remember { FeedAction(navigationState, 27) }
                        // The same kind of TabAction as tab 3, bound to selectedTab, but with 2 as
                        // its second argument.
                        val onTabAction = remember { TabAction(selectedTab, 2) }
                        val onSelectSecond = remember { ProfileCallback(navigationState, 19) }
                        val onSelectThird = remember { ProfileCallback(navigationState, 20) }
                        // All arguments are positional. The username fills the first two slots and
                        // null the fourth and eighth, so reordering ProfileTabScreen's parameters
                        // would silently misroute these callbacks.
                        ProfileTabScreen(
                            username,
                            username,
                            onNavigate,
                            null,
                            onSelect,
                            onFirst,
                            onSecond,
                            null,
                            onTabAction,
                            onSelectSecond,
                            onSelectThird,
                            tabVM,
                        )
                    }
                }
            }
        }
    }
}
