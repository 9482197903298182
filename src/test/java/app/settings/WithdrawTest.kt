/*
 * Tests the withdraw screen end to end. openWithEarnings credits 500 beans through a gift, checks
 * the balance line and types in bank details. withdraw() replaces the amount, clicks the button
 * and waits for the request to finish, so the text checks that follow see its result. As
 * displayed, 500 beans come to $5.00, one cent per bean.
 */
package app.settings

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import app.billing.earnFromGift
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.TestBackend

@RunWith(RobolectricTestRunner::class)
class WithdrawTest {
    @get:Rule val rule = createComposeRule()

    private fun waitFor(text: String) = rule.waitUntil(30_000) {
        rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    /** Opens the withdraw screen for an account that has earned 500 beans, with bank details filled in. */
    private fun openWithEarnings() {
        // A 500-bean "rocket" gift gives the signed-in account the 500 beans shown below.
        earnFromGift(TestBackend.signIn(), "rocket", 500)
        rule.setContent { WithdrawScreen(onBack = {}) }
        waitFor("500 beans · $5.00 available")
        rule.onNodeWithText("Currency").assertExists()
        // Each field is found by its label and given a value; the later withdrawals reuse these
        // details unchanged.
        for ((label, value) in listOf("Bank name" to "Bank", "Account name" to "Ann Lee", "Account number" to "123", "Country" to "US")) {
            rule.onNodeWithText(label).performTextInput(value)
        }
    }

    private fun withdraw(beans: String) {
        // Clearing first makes a second call replace the amount; otherwise "100" followed by "500"
        // would read "100500".
        rule.onNodeWithText("Beans to withdraw").performTextClearance()
        rule.onNodeWithText("Beans to withdraw").performTextInput(beans)
        // Requires both the text and a click action, so only the clickable button matches and not
        // a plain label with that text.
        val button = hasText("Withdraw") and hasClickAction()
        rule.onNode(button).performScrollTo().performClick()
        // The request ends when the button is enabled again. Its last writes to the screen's state come from a
        // worker thread: landing after the test, their Compose notice would be dropped with Robolectric's looper.
        rule.waitUntil(30_000) { rule.onAllNodes(button and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test fun withdrawEarnings() {
        openWithEarnings()
        withdraw("500")
        waitFor("Withdrawal of $5.00 submitted for administrator review. No payment has been sent yet.")
        // Withdrawing all 500 beans leaves 0 beans and $0.00, and the history shows the request as
        // pending.
        waitFor("0 beans · $0.00 available")
        waitFor("$5.00 · 500 beans · pending")
    }

    /** The server's refusal is shown; after the amount is corrected the same request goes through. */
    @Test fun refusedWithdrawalShowsWhyAndCanBeCorrected() {
        openWithEarnings()
        withdraw("100")
        // 100 beans is refused with the server's message, and the bank details stay in place for
        // the corrected retry.
        waitFor("The minimum payout is 500 coins")
        withdraw("500")
        waitFor("submitted for administrator review")
    }
}
