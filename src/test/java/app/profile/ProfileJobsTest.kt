/*
 * Walks through profile jobs against the test backend: viewing another user's stats, reels, live
 * card and story, following and unfollowing, listing fans, deleting one's own reel, and editing
 * one's profile with uploaded images. Screens are mostly shown through ShownProfile, which records
 * the streams and users the screen asks to open. The ProfileTestSupport helpers wait up to 30
 * seconds for text, stats and enabled buttons, since network calls finish off the main thread.
 */
package app.profile

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.longClick
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import android.os.Looper
import app.api.ApiClient
import app.main.Overlay
import app.stories.StoryViewer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.TestBackend
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class ProfileJobsTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun viewsAnotherUsersProfile() {
        val other = TestBackend.signIn()
        // runBlocking returns the last call's result, so stream holds what startStream answered.
        val stream = runBlocking {
            ApiClient.createReel("${TestBackend.server.baseUrl}/files/none.mp4", caption = "first")
            ApiClient.updateProfile(mapOf("displayName" to "Ada Lovelace", "country" to "Nigeria"))
            ApiClient.startStream("Evening", "Just Chatting", "app")
        }
        // From here on, the viewer is a second account looking at other's profile.
        val me = TestBackend.signIn()
        val shown = ShownProfile(rule, other.id, me)

        rule.waitForText("Ada Lovelace")
        // Waiting for the count as well as the name makes sure the stats have loaded before the
        // checks below.
        rule.waitForText("1 streams")
        rule.onNodeWithText("ID: @${other.username}").assertExists()
        rule.onNodeWithText("Nigeria").assertExists()
        rule.onNodeWithText("Fans").assertExists()
        rule.onNodeWithText("Following").assertExists()
        rule.onNodeWithText("Likes").assertExists()
        // find scrolls the profile list to the text before matching it.
        rule.find("1 reels · 0 likes · 1 lives").assertExists()
        rule.find("▷ 0").assertExists() // the reel's grid cell
        rule.onNode(hasText("Live now") and hasText("1 streams")).performClick() // the live card
        // runOnIdle lets the click's callback run first, and the recorded id must match the stream
        // started above.
        rule.runOnIdle { assertEquals(listOf(stream.streamId), shown.openedStreams.map { it.id }) }
        // A tapped reel opens the reel viewer at it; Close returns to the profile.
        rule.find("▷ 0").performClick()
        rule.waitForText("first")
        rule.onNodeWithContentDescription("Close").performClick()
        // The viewer is gone once its caption leaves the screen.
        rule.waitUntil(30_000) { rule.onAllNodesWithText("first").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun opensAndDeletesOwnReel() {
        val me = TestBackend.signIn()
        val reel = runBlocking { ApiClient.createReel("${TestBackend.server.baseUrl}/files/mine.mp4", caption = "mine") }
        val shown = ShownProfile(rule, me.id, me)
        // The view model's load is posted to the main looper, so the looper is idled until the
        // reel list is filled.
        rule.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); shown.viewModel.reels.value.isNotEmpty() }
        // A tap opens the reel viewer, as on another user's profile.
        rule.find("▷ 0").performClick()
        rule.waitForText("mine")
        rule.onNodeWithContentDescription("Close").performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText("mine").fetchSemanticsNodes().isEmpty() }
        // A long press asks first; Delete removes the reel from the server and the grid.
        rule.find("▷ 0").performTouchInput { longClick() }
        rule.waitForText("Delete this reel?")
        // button waits until Delete is enabled before the click.
        rule.button("Delete").performClick()
        // With its only reel gone, the grid shows its empty text.
        rule.waitForText("No reels yet")
        assertTrue(runBlocking { ApiClient.fetchUserReels(me.id) }.reels.none { it.id == reel.id })
    }

    @Test
    fun viewsAnotherUsersStory() {
        val other = TestBackend.signIn()
        runBlocking { ApiClient.createStory("${TestBackend.server.baseUrl}/files/none.jpg", "image", "from the beach") }
        val me = TestBackend.signIn()
        // The overlay state swaps the profile for StoryViewer when the profile reports stories to
        // show, and closing the viewer sets the state back to null.
        rule.setContent {
            val overlay = remember { mutableStateOf<Overlay?>(null) }
            (overlay.value as? Overlay.Stories)?.let { StoryViewer(it.stories, me.id) { overlay.value = null } }
                ?: ProfileScreen(other.id, me.id, { overlay.value = it }, {}, {}, {}, ProfileViewModel())
        }
        rule.button("View story").performClick()
        rule.waitForText("from the beach")
        // The viewer shows the story owner's handle.
        rule.onNodeWithText("@${other.username}").assertExists()
    }

    @Test
    fun followsAndUnfollows() {
        val other = TestBackend.signIn()
        val me = TestBackend.signIn()
        ShownProfile(rule, other.id, me)
        // The same button reads Follow or Following, depending on the follow state.
        rule.button("Follow").performClick()
        // The server must list exactly the viewer as a follower.
        rule.waitUntil(30_000) { runBlocking { ApiClient.fetchFollowers(other.id) } == listOf(me.id) }
        rule.button("Following").assertExists()
        rule.waitForStat("Fans", "1")

        // Tapping Following unfollows.
        rule.button("Following").performClick()
        rule.waitUntil(30_000) { runBlocking { ApiClient.fetchFollowers(other.id) }.isEmpty() }
        rule.button("Follow").assertExists()
        rule.waitForStat("Fans", "0")
    }

    @Test
    fun listsFansAndOpensOne() {
        val star = TestBackend.signIn()
        val fan = TestBackend.signIn()
        runBlocking { ApiClient.followUser(star.id) }
        // The fan is the one viewing the star's profile.
        val shown = ShownProfile(rule, star.id, fan)
        rule.waitForStat("Fans", "1")

        rule.find("Fans").performClick()
        rule.waitForText("@${fan.username}")
        rule.onNodeWithText("@${fan.username}").performClick()
        // Tapping a fan reports that fan's id through onOpenUser.
        rule.runOnIdle { assertEquals(listOf(fan.id), shown.openedUsers) }
    }

    @Test
    fun editsNameBioPhotoAndCover() {
        val me = TestBackend.signIn()
        ShownProfile(rule, me.id, me)
        rule.waitForText("Edit")
        rule.find("Edit").performClick()
        rule.waitForText("Edit Profile")

        rule.onNodeWithText("Change photo").performClick()
        // Answers the photo picker with a 64 by 48 JPEG.
        rule.pickImage()
        rule.onNodeWithText("Change cover").performClick()
        // Answers the cover picker with a 120 by 40 image.
        rule.pickImage(120, 40)
        // The name field is found by its current text, which is the account's display name.
        rule.onNode(hasSetTextAction() and hasText(me.displayName)).performTextReplacement("Grace Hopper")
        // The bio field is found by its placeholder.
        rule.onNode(hasSetTextAction() and hasText("Tell people about yourself")).performTextReplacement("Compilers and coffee")
        // Save stays disabled until both uploads have finished.
        rule.waitForIdle()
        // button also waits for Save to become enabled.
        rule.button("Save").performScrollTo().performClick()
        // The sheet closes once saving succeeds.
        rule.waitUntil(30_000) { rule.onAllNodesWithText("Edit Profile").fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("Grace Hopper").assertExists()
        rule.find("Compilers and coffee").assertExists()

        val saved = runBlocking { ApiClient.fetchUser(me.id) }
        assertEquals("Compilers and coffee", saved.bio)
        // The URL itself is the failure message; uploads land under the server's avatars and
        // covers file paths.
        assertTrue(saved.avatarURL!!, saved.avatarURL!!.contains("/files/avatars/"))
        assertTrue(saved.coverURL!!, saved.coverURL!!.contains("/files/covers/"))
        // The avatar URL serves a non-empty file.
        assertTrue(URL(saved.avatarURL).readBytes().isNotEmpty())
    }
}
