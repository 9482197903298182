/*
 * Covers two moderation paths in the UI. The first reports a reel from ReelCard's menu and checks
 * the moderation queue through a raw request on the second API client. The second blocks a user
 * from their profile and checks the Blocked Users list in SettingsScreen. Accounts come from
 * Account.signIn, and the latest one is the active session.
 */
package app.reporting

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.api2.ApiClient as Api2
import app.core.model.Reel
import app.feed.ReelCard
import app.profile.ProfileTabScreen
import app.profile.ProfileViewModel
import app.settings.SettingsScreen
import app.stream.Account
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.TestBackend

@RunWith(RobolectricTestRunner::class)
class ReportTest {
    @get:Rule val rule = createComposeRule()

    /**
     * Waits up to 30 seconds for any node that contains the text.
     */
    private fun waitFor(text: String) = rule.waitUntil(30_000) {
        rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    /** The reel menu's Report opens the report sheet; a reason sends the report and the sheet thanks. */
    @Test fun reportAReelShowsTheThanks() {
        val other = Account.signIn()
        val me = Account.signIn()
        // The reel exists only locally, owned by other, with an id made from their user id; only
        // the report carries it to the server.
        val reel = Reel("r-${other.user.id}", userId = other.user.id, videoURL = "${TestBackend.server.baseUrl}/files/x.mp4")
        rule.setContent { ReelCard(reel, isActive = false, isLiked = false, onLike = {}, onComments = {}, myId = me.user.id) }
        rule.onNodeWithContentDescription("Reel options").performClick()
        rule.onNodeWithText("Report").performClick()
        waitFor("Why are you reporting this?")
        rule.onNodeWithText("Harassment or bullying").performClick()
        waitFor("Thanks for reporting")
        // Raises the reporter to admin so the moderation queue can be read.
        TestBackend.server.setRole(me.user.id, "admin")
        // The raw answer is searched for the reel id and the chosen reason.
        val queue = runBlocking { Api2.sendRequest("GET", "/moderation/reports", null) }
        assertTrue(queue.contains(reel.id) && queue.contains("Harassment or bullying"))
        rule.onNodeWithText("Done").performClick()
        // Done closes the sheet.
        rule.waitUntil(30_000) { rule.onAllNodesWithText("Thanks for reporting", substring = true).fetchSemanticsNodes().isEmpty() }
    }

    /** Blocking from another user's profile puts them on the Blocked Users list. */
    @Test fun blockFromAProfile() {
        val other = Account.signIn()
        val me = Account.signIn()
        val settings = mutableStateOf(false)
        // The settings flag swaps the profile for SettingsScreen within the same content.
        rule.setContent {
            if (settings.value) SettingsScreen({}, {}, {}, {})
            else ProfileTabScreen(other.user.id, me.user.id, null, null, null, null, null, null, {}, null, {}, ProfileViewModel())
        }
        rule.onNodeWithContentDescription("Report or block").performClick()
        waitFor("Block @${other.user.username}")
        rule.onNodeWithText("Block @${other.user.username}").performClick()
        // An exact match picks the confirming Block button, not the "Block @user" menu item.
        rule.onNodeWithText("Block").performClick()
        // The menu and the dialog are gone once the block is done.
        rule.waitUntil(30_000) { rule.onAllNodesWithText("Block @", substring = true).fetchSemanticsNodes().isEmpty() }
        settings.value = true
        rule.onNodeWithText("Blocked Users").performClick()
        // The blocked user's handle shows on the list.
        waitFor("@${other.user.username}")
    }
}
