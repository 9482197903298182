/*
 * Builds the profile screen's item list by adding entries to the receiver in a fixed order. invoke
 * always adds a top item and an info item first, then branches on isLoading: when false it adds
 * stats, a reels section, an empty placeholder if there are no reels, and a keyed grid of
 * VideoCard entries; when true it adds a userId item and a list of nine computed badges. A
 * trailing item is added last in both branches. All shared data comes from the MutableState
 * fields, read at the moment invoke runs.
 */
package app.profile

import A.Q_2
import T.P0_2
import T.b0_2
import androidx.compose.runtime.MutableState
import app.core.model.Reel
import app.core.model.User
import android.content.Context
import app.feed.ProfileTopItem
import app.grid.ListItemKeyLambda
import app.home.MappingFunction
import app.chat.ListIndexLambda
import app.screens.ReelsSectionLambda
import app.auth2.ScreenContentLambda
import app.cylara.ButtonLambda

/** Fills the profile grid: header items, then either the reels or the achievement badges. */
class ProfileGridContent(
    private val userId: Int?,
    private val likeCount: Int,
    private val reels: List<Any?>,
    private val username: String,
    private val scrollState: b0_2,
    private val reelsState: MutableState<List<Any?>>,
    private val tabState: Q_2,
    private val followersState: MutableState<List<Any?>>,
    private val followingState: MutableState<List<Any?>>,
    private val likesState: MutableState<List<Any?>>,
    private val livesState: MutableState<List<Any?>>,
    private val isEditable: Boolean,
    private val creatorState: MutableState<User?>,
    private val context: Context,
    private val tabIndex: Int,
    private val onBack: () -> Unit,
    private val snackbarState: P0_2<Any?>,
    private val hasFollowState: MutableState<List<Any?>>,
    private val onEdit: (Any?) -> Unit,
    private val theme: i.i_2,
    private val onFollow: () -> Unit,
    private val isLoading: MutableState<Boolean>,
    private val errorState: MutableState<String?>,
) : Function1<A.m_2, Unit> {
    override fun invoke(p1: A.m_2): Unit {
        A.m_2.N(p1, MappingFunction(24), b0.a_2(1327951496, ProfileTopItem(reels, username, scrollState, 1), true))
        A.m_2.N(p1, MappingFunction(25), b0.a_2(-1548624015, ProfileInfoItem(reelsState, tabState, followersState, followingState, likesState, livesState, isEditable, username, creatorState, context, tabIndex, userId, likeCount, onBack, snackbarState, hasFollowState, onEdit, theme, onFollow, isLoading), true))
        // The branch is chosen from the state's value at this call, so a later change to isLoading
        // only takes effect when invoke runs again.
        if (!isLoading.value) {
            A.m_2.N(p1, MappingFunction(26), b0.a_2(-291431731, ProfileStatsItem(isEditable, likeCount, creatorState, reelsState, hasFollowState), true))
            A.m_2.N(p1, MappingFunction(27), b0.a_2(-1972978570, ReelsSectionLambda(reelsState, 11), true))
            val reels = reelsState.value
            // The placeholder is added in addition to the grid, not instead of it; with zero reels
            // the grid call below still runs, with a count of 0.
            if (reels.isEmpty()) A.m_2.N(p1, MappingFunction(28), b0.a_2(1844999378, EmptyReelsItem(0, theme, isEditable), true))
            val gridItems = reelsState.value
            val key = MappingFunction(29)
            val itemCount = gridItems.size
            // The count, key lambda and content-type lambda are all built over the same gridItems
            // list, so they stay consistent with each other even if reelsState changes afterwards.
            val itemKey = ListItemKeyLambda(key, 21, gridItems)
            val contentType = ListIndexLambda(11, gridItems)
            val gridContent = VideoCard(gridItems as List<Reel>, isEditable, errorState as MutableState<Reel?>, likesState as MutableState<Reel?>)
            p1.O(itemCount, itemKey, contentType, b0.a_2(699646206, gridContent, true))
        } else {
            // With a null userId this item is skipped and the badge list follows the info item
            // directly.
            if (userId != null) A.m_2.N(p1, ProfileLambda(0), b0.a_2(539817129, ScreenContentLambda(2, userId), true))
            val profileCreator = creatorState.value
            // Each Triple is a title, a description and an earned flag. With a null creator,
            // follower counts fall back to 0 and Verified is false. For example, a followerCount
            // of 150 earns Rising (at least 100) but not Popular (at least 1000). likeCount 1000
            // earns Loved but not Adored. The live badges are driven by the size of
            // hasFollowState.
            val achievementList = listOf(Triple("Verified", "Verified creator", profileCreator != null && profileCreator.isVerified), Triple("First Reel", "Posted a reel", reelsState.value.isNotEmpty()), Triple("Storyteller", "10 reels", reelsState.value.size >= 10), Triple("On Air", "Went live", hasFollowState.value.isNotEmpty()), Triple("Regular Host", "10 lives", hasFollowState.value.size >= 10), Triple("Rising", "100 fans", (profileCreator?.followerCount ?: 0) >= 100), Triple("Popular", "1K fans", (profileCreator?.followerCount ?: 0) >= 1000), Triple("Loved", "1K likes", likeCount >= 1000), Triple("Adored", "10K likes", likeCount >= 10000))
            // The count comes from the list itself, so it is always nine here, and no key lambda
            // is passed.
            p1.O(achievementList.size, null, ListIndexLambda(12, achievementList), b0.a_2(699646206, AchievementItem(0, achievementList), true))
        }
        // This item is added after either branch, so it always comes last.
        A.m_2.N(p1, ProfileLambda(1), b0.a_2(-691973872, ButtonLambda(1, isEditable), true))
    }
}
