/*
 * Exercises the reels feed against the test backend: loading in ReelsViewModel, likes and comments
 * from VideosTab, the share intent from ReelCard's menu, and the refusal to delete another user's
 * reel. It also covers the rules by which rebuildFeed merges live streams and reels for each tab
 * and hides blocked users. Work started by the view model is posted to the Robolectric main
 * looper, so the waits idle that looper explicitly. Some tests seed the view model's state lists
 * by hand and call rebuildFeed to recompute feed from them.
 */
package app.feed

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.api.ApiClient
import app.config.ApiConfig
import app.core.model.Reel
import app.core.model.StreamItem
import app.profile.DeleteReelAction
import app.profile.ProfileViewModel
import app.reel.config.AppConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.TestBackend

@RunWith(RobolectricTestRunner::class)
class FeedTest {
    /**
     * The Android variant exposes the activity, which shadowOf needs in order to read the intents
     * it started.
     */
    @get:Rule val compose = createAndroidComposeRule<ComponentActivity>()

    /**
     * Polls what for up to 30 seconds; waitUntil throws if it never holds.
     */
    private fun waitFor(what: () -> Boolean) = compose.waitUntil(30_000) { what() }

    /** A feed view model whose first load (started when it is made) has finished. */
    private fun loadedViewModel() = ReelsViewModel().also { vm ->
        waitFor { shadowOf(android.os.Looper.getMainLooper()).idle(); !vm.loading.value }
    }

    @Test fun feedShowsReelThenLikeCommentAndShare() {
        TestBackend.signIn()
        // The reel is created by the first account, and the next signIn is the viewer who likes
        // and comments.
        val reel = runBlocking { ApiClient.createReel("${TestBackend.server.baseUrl}/files/none.mp4", caption = "hello reel") }
        val me = TestBackend.signIn()
        val vm = ReelsViewModel()
        compose.setContent { VideosTab(me.id, {}, {}, {}, {}, {}, vm) }
        waitFor { vm.feed.value.any { it is ReelItem && it.reel.id == reel.id } }
        // Other tests' reels and live streams share the server: bring this reel's page up.
        compose.onNode(hasScrollToIndexAction()).performScrollToIndex(vm.feed.value.indexOfFirst { it is ReelItem && it.reel.id == reel.id })
        compose.onNodeWithText("hello reel").assertExists()

        compose.onNodeWithContentDescription("Like").performClick()
        // Success is read from the server's liked list, not from the icon.
        waitFor { runBlocking { ApiClient.fetchLikedReels() }.contains(reel.id) }
        // The new reel started with no likes, so one like gives 1.
        assertEquals(1, vm.reels.value.first { it.id == reel.id }.likeCount)

        compose.onNodeWithContentDescription("Comments").performClick()
        // The comment sheet's only text field.
        compose.onNode(hasSetTextAction()).performTextInput("nice one")
        compose.onNodeWithText("Post").performClick()
        waitFor { runBlocking { ApiClient.fetchReelComments(reel.id) }.any { it.content == "nice one" } }
        // The view model's count follows the posted comment.
        waitFor { vm.reels.value.first { it.id == reel.id }.commentCount == 1 }
    }

    @Test fun reelMenuSharesLinkOnBaseUrl() {
        val me = TestBackend.signIn()
        val reel = Reel("r1", userId = "someone", videoURL = "${TestBackend.server.baseUrl}/files/x.mp4")
        compose.setContent { ReelCard(reel, isActive = false, isLiked = false, onLike = {}, onComments = {}, myId = me.id) }
        compose.onNodeWithContentDescription("Reel options").performClick()
        compose.onNodeWithText("Share").performClick()
        // Share starts a chooser, which the shadow records as the next started activity.
        val chooser = shadowOf(compose.activity).nextStartedActivity
        // The chooser carries the actual send intent under EXTRA_INTENT.
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The link is built from AppConfig.BASE_URL and the reel id, not from the server that
        // hosts the video.
        assertEquals("Watch this reel on Zorvex\n${AppConfig.BASE_URL}/share/reel/r1", shared.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test fun deletingSomeoneElsesReelIsRefused() {
        TestBackend.signIn()
        val other = runBlocking { ApiClient.createReel("${TestBackend.server.baseUrl}/files/theirs.mp4") }
        // The list is filled by hand so there is a reel to remove.
        val vm = ProfileViewModel().apply { reels.value = listOf(other) }
        // The server refuses, the list stays and the error shows.
        TestBackend.signIn()
        runBlocking { DeleteReelAction(other, vm).invoke(this) }
        // After the refusal, the list ends as it began and an error is set.
        assertEquals(listOf(other), vm.reels.value)
        assertTrue(vm.error.value != null)
    }

    /**
     * Feed entries are either reels or feed-level stream items; the full name sets the latter
     * apart from the core model's StreamItem, and any other entry type would make the cast throw.
     */
    private fun ids(vm: ReelsViewModel) = vm.feed.value.map { if (it is ReelItem) it.reel.id else (it as app.feed.StreamItem).stream.id }

    @Test fun feedInterleavesStreamsAndReelsAndFiltersByTab() {
        TestBackend.start()
        val vm = loadedViewModel()
        fun stream(id: String, user: String) = StreamItem(id = id, userId = user, title = id, isLive = true, viewerCount = 0, totalLikes = 0)
        // s2 and r1 belong to the blocked user.
        vm.liveStreams.value = listOf(stream("s0", "a"), stream("s1", "b"), stream("s2", "blocked"), stream("s3", "c"))
        vm.reels.value = listOf(Reel("r0", userId = "b"), Reel("r1", userId = "blocked"))
        vm.blockedUserIds.value = setOf("blocked")
        // Setting the lists alone is not relied on; rebuildFeed recomputes feed from them.
        vm.rebuildFeed()
        // The blocked s2 and r1 drop out, and the remaining streams s0, s1 and s3 merge with reel
        // r0, which is placed after the first stream.
        assertEquals(listOf("s0", "r0", "s1", "s3"), ids(vm))
        vm.feedTab.value = FeedTab.FOLLOWING
        vm.followedUserIds.value = setOf("b")
        vm.rebuildFeed()
        // Following only b leaves stream s1 and reel r0.
        assertEquals(listOf("s1", "r0"), ids(vm))
        vm.feedTab.value = FeedTab.LIVE
        vm.rebuildFeed()
        // The live tab shows only streams, still without the blocked s2.
        assertEquals(listOf("s0", "s1", "s3"), ids(vm))
    }

    @Test fun blockedUsersStayHiddenWhenTheirListFailsToLoad() {
        TestBackend.signIn()
        val vm = loadedViewModel()
        vm.reels.value = listOf(Reel("r-blocked", userId = "blocked"))
        vm.blockedUserIds.value = setOf("blocked")
        // Nothing answers on port 9: every request of the reload fails.
        ApiConfig.baseUrl = "http://127.0.0.1:9"
        try {
            vm.refresh(false)
            waitFor { shadowOf(android.os.Looper.getMainLooper()).idle(); !vm.loading.value }
        } finally {
            // Runs even if the wait times out, so later tests get the backend back.
            TestBackend.start()
        }
        // The failed reload keeps the earlier blocked set instead of emptying it, so r-blocked
        // stays hidden.
        assertEquals(setOf("blocked"), vm.blockedUserIds.value)
        assertTrue(vm.feed.value.none { it is ReelItem && it.reel.userId == "blocked" })
        assertTrue(vm.error.value != null)
    }

    @Test fun likeIsTakenBackWhenTheServerRefuses() {
        TestBackend.signIn()
        val vm = loadedViewModel()
        vm.reels.value = listOf(Reel("no-such-reel", likeCount = 3))
        vm.toggleLike("no-such-reel")
        // The like is applied before the server answers: the id joins the liked set and the count
        // goes from 3 to 4.
        assertTrue("no-such-reel" in vm.likedReelIds.value)
        assertEquals(4, vm.reels.value[0].likeCount)
        // The server has no such reel, so the like is undone once its refusal is processed.
        waitFor { shadowOf(android.os.Looper.getMainLooper()).idle(); "no-such-reel" !in vm.likedReelIds.value }
        assertEquals(3, vm.reels.value[0].likeCount)
        // Undoing the like does not clear the feed.
        assertFalse(vm.feed.value.isEmpty())
    }
}
