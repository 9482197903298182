/*
 * Drives the search screen against the test backend. One account is created only to be found, and
 * a second sign-in becomes the searcher. The test waits for the suggestions to list that account
 * and searches for part of its name. It then taps the result, checks that the profile callback
 * received the account's id, and extends the query until nothing matches.
 */
package app.search

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import app.explore.SearchScreen
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.TestBackend

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    @get:Rule val rule = createComposeRule()

    /**
     * Results arrive asynchronously, so each check polls for up to 30 s until a node shows exactly
     * this text.
     */
    private fun waitFor(text: String) = rule.waitUntil(30_000) {
        rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }

    @Test fun suggestionsThenSearchByNameAndOpenAProfile() {
        val found = TestBackend.signIn(TestBackend.uniqueName("findme"))
        val other = found.username
        TestBackend.signIn()
        val opened = mutableListOf<String>()
        rule.setContent { SearchScreen(onClose = {}, onOpenProfile = { opened += it }) }
        waitFor("Suggested")
        waitFor("@$other")
        // Drops the first two characters so the hit must come from a partial match; for example, a
        // name "findmeab" is searched as "ndmeab".
        rule.onNode(hasSetTextAction()).performTextInput(other.drop(2))
        rule.onNode(hasSetTextAction()).performImeAction()
        waitFor("@$other")
        // Tapping a result opens that user's profile.
        rule.onNodeWithText("@$other").performClick()
        // runOnIdle lets the click's callback finish first; exactly one id means one tap opened
        // one profile.
        rule.runOnIdle { assertEquals(listOf(found.id), opened) }
        // This is typed after the partial name already in the field, so the query matches no user.
        rule.onNode(hasSetTextAction()).performTextInput("zzqq")
        waitFor("No users found")
    }
}
