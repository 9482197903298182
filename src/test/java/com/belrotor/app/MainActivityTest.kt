package com.belrotor.app

import android.os.Looper
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.SemanticsMatcher
import app.api.ApiClient
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.TestBackend

/** The program as it starts: MainActivity, the sign-in screen, the signed-in shell's tabs and overlays. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val server = TestBackend.start()
    @get:Rule val ui = createAndroidComposeRule<MainActivity>()

    private fun shows(m: SemanticsMatcher) = ui.waitUntil(15_000) {
        shadowOf(Looper.getMainLooper()).idle()
        ui.onAllNodes(m).fetchSemanticsNodes().isNotEmpty()
    }
    private fun shows(text: String) = shows(hasText(text, substring = true))
    private fun tap(m: SemanticsMatcher) { shows(m); ui.onAllNodes(m)[0].performClick() }
    private fun tap(text: String) = tap(hasText(text) and hasClickAction())
    private fun tab(label: String) = tap(hasContentDescription(label))

    @Test fun startsAtSignInThenOpensEachTabAndOverlay() {
        val me = TestBackend.uniqueName()
        val email = TestBackend.register(me)
        shows("Sign In")
        ui.onNodeWithText("Email address").performTextInput(email)
        ui.onNodeWithText("Password").performTextInput("password123")
        tap("Sign In")
        shows(hasContentDescription("Inbox"))

        tab("Reels"); shows("For You")
        tab("Live"); shows("Live experiences")
        tab("Inbox"); shows("Messages")
        tab("Profile"); shows(hasContentDescription("Settings"))
        tab("Home"); shows("For You")
    }
}
