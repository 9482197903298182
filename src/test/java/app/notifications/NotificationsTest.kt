/*
 * Drives NotificationsScreen against the test backend, using follow notifications made by other
 * accounts. Each Account.signIn switches the session to another account, and use() switches back
 * to the recipient before the screen loads.
 */
package app.notifications

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.api.ApiClient
import app.explore.NotificationsScreen
import app.stream.Account
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NotificationsTest {
    @get:Rule val rule = createComposeRule()

    /**
     * Matches by substring; with present set to false, it waits for the text to disappear instead.
     */
    private fun waitFor(text: String, present: Boolean = true) = rule.waitUntil(30_000) {
        rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() == present
    }

    @Test fun listThenMarkAllReadThenANewOneOnReopening() {
        val me = Account.signIn()
        val fan = Account.signIn()
        runBlocking { ApiClient.followUser(me.user.id) }
        // The screen must load as the followed account, not as the follower.
        me.use()
        // One view model across openings, as the shell keeps it for the activity.
        val viewModel = NotificationsViewModel()
        val open = mutableStateOf(true)
        // Flipping open removes the screen from composition and brings it back, while viewModel
        // outlives both.
        rule.setContent { if (open.value) NotificationsScreen(onClose = {}, viewModel = viewModel) }
        waitFor("${fan.user.username} started following you")
        rule.onNodeWithText("Mark all read").performClick()
        // The button goes once nothing is unread, and the next line confirms on the server that
        // every notification is read.
        waitFor("Mark all read", present = false)
        assertTrue(runBlocking { ApiClient.fetchNotifications() }.all { it.isRead })
        // A notification that arrives after the first load shows when the screen opens again.
        open.value = false
        // Lets the screen leave composition before the new follow is made.
        rule.waitForIdle()
        val late = Account.signIn()
        runBlocking { ApiClient.followUser(me.user.id) }
        me.use()
        open.value = true
        // Reopening picks up the notification that the first load never saw.
        waitFor("${late.user.username} started following you")
    }

    /** Notifications from a blocked user are left out of the list. */
    @Test fun blockedSendersAreLeftOut() {
        val me = Account.signIn()
        val pest = Account.signIn()
        val friend = Account.signIn()
        for (a in listOf(pest, friend)) { a.use(); runBlocking { ApiClient.followUser(me.user.id) } }
        me.use()
        // Only pest is blocked, and only after both follows exist.
        runBlocking { ApiClient.blockUser(pest.user.id) }
        rule.setContent { NotificationsScreen(onClose = {}) }
        // Waiting for the friend's entry first ensures the list has loaded, so pest's absence is
        // not just an empty screen.
        waitFor("${friend.user.username} started following you")
        rule.onNodeWithText("${pest.user.username} started following you").assertDoesNotExist()
    }
}
