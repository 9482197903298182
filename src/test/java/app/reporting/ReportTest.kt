package app.reporting

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.api.ApiClient
import app.api2.ApiClient as Api2
import app.reporting.sheet.ReportSheet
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

    private fun waitFor(text: String) = rule.waitUntil(30_000) {
        rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    @Test fun reportFromTheSheet() {
        val other = Account.signIn()
        val me = Account.signIn()
        var closed = 0
        rule.setContent { ReportSheet("user", other.user.id, other.user.id, other.user.username, onDismiss = { closed++ }) }
        waitFor("Why are you reporting this?")
        rule.onNodeWithText("Harassment or bullying").performClick()
        waitFor("Thanks for reporting")
        TestBackend.server.setRole(me.user.id, "admin")
        val queue = runBlocking { Api2.sendRequest("GET", "/moderation/reports", null) }
        assertTrue(queue.contains(other.user.id) && queue.contains("Harassment or bullying"))
        rule.onNodeWithText("Done").performClick()
        assertTrue(closed == 1)
    }

    @Test fun blockFromTheSheet() {
        val other = Account.signIn()
        Account.signIn()
        rule.setContent { ReportSheet("user", other.user.id, other.user.id, other.user.username, onDismiss = {}) }
        waitFor("Block @${other.user.username}")
        rule.onNodeWithText("Block @${other.user.username}").performClick()
        rule.onNodeWithText("Block").performClick()
        rule.waitUntil(30_000) { runBlocking { ApiClient.fetchBlockedUsers() }.contains(other.user.id) }
    }
}
