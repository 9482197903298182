/*
 * Checks what a profile shows to its owner versus to another user, the count shortening done by
 * formatCount, and that a failed save keeps the edit sheet open with the server's or the
 * connection's reason. Profiles are shown through ShownProfile and the waiting helpers of
 * ProfileTestSupport. The save-failure test breaks first the session and then the base URL,
 * restoring the backend afterwards.
 */
package app.profile

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import app.api.ApiClient
import app.config.ApiConfig
import app.ui.formatCount
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import services.AppServices
import testing.TestBackend

@RunWith(RobolectricTestRunner::class)
class ProfileRulesTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun countsAreShortenedToThousandsAndMillions() {
        // 999 stays as it is, 1,500 becomes 1.5K, 2,345,678 becomes 2.3M with one decimal, and a
        // negative count is left unshortened.
        assertEquals(listOf("999", "1.5K", "2.3M", "-5"), listOf(999, 1_500, 2_345_678, -5).map(::formatCount))
    }

    @Test
    fun ownProfileShowsWalletAndOwnerActions() {
        val me = TestBackend.signIn()
        ShownProfile(rule, me.id, me)
        rule.waitForText("Coins")
        rule.onNodeWithText("Gifts").assertExists()
        listOf("Edit", "Share").forEach { rule.find(it).assertExists() }
        rule.find("Upload").performClick() // picks a video to post as a reel
        // Upload starts a picker for a result that asks for any video type.
        assertEquals("video/*", shadowOf(rule.activity).nextStartedActivityForResult.intent.type)
        rule.onNodeWithContentDescription("Settings").assertExists()
        rule.find("Add a bio to tell people about yourself.").assertExists()
        // The owner's view has no follow, message or likes items.
        listOf("Follow", "Message", "Likes").forEach { rule.onAllNodesWithText(it).assertCountEquals(0) }
    }

    @Test
    fun anotherProfileShowsFollowStateNotWallet() {
        val other = TestBackend.signIn()
        val me = TestBackend.signIn()
        runBlocking { ApiClient.followUser(other.id) }
        ShownProfile(rule, other.id, me)
        // button waits for an enabled Following button, so this line is itself the assertion.
        rule.button("Following") // already followed: the follow check loaded on opening
        rule.onNodeWithText("Likes").assertExists()
        rule.find("No bio yet.").assertExists()
        rule.onAllNodesWithContentDescription("Settings").assertCountEquals(0)
        // Wallet items and owner actions are absent on another user's profile.
        listOf("Coins", "Gifts", "Edit", "Upload").forEach { rule.onAllNodesWithText(it).assertCountEquals(0) }
    }

    @Test
    fun saveErrorsKeepTheSheetOpenWithTheReason() {
        val me = TestBackend.signIn()
        ShownProfile(rule, me.id, me)
        rule.waitForText(me.displayName) // Edit shows at once, but its sheet opens only on the loaded profile
        rule.find("Edit").performClick()
        // Changes the name so there is something to save.
        rule.onNode(hasSetTextAction() and hasText(me.displayName)).performTextReplacement("Renamed")

        // The server's reason: the session is no longer valid and can't be refreshed.
        AppServices.appleAuthRepository().let { it.accessToken = "expired"; it.refreshToken = null }
        rule.button("Save").performScrollTo().performClick()
        // With a bad access token and no refresh token, the server's message is shown and the
        // sheet stays open.
        rule.waitForText("Invalid access token")
        rule.onNodeWithText("Edit Profile").assertExists()

        // Any other failure shows its own message.
        ApiConfig.baseUrl = "http://127.0.0.1:1"
        try {
            rule.button("Save").performScrollTo().performClick()
            rule.waitForText("Failed to connect", substring = true)
        } finally {
            // Restores the backend even if the wait throws.
            TestBackend.start()
        }
        rule.button("Save").assertExists() // the saving flag is cleared on both paths
        // A fresh signIn gives a working session for reading the stored profile, whose name is
        // still the original because neither save went through.
        assertEquals(me.displayName, TestBackend.signIn().let { runBlocking { ApiClient.fetchUser(me.id) }.displayName })
    }
}
